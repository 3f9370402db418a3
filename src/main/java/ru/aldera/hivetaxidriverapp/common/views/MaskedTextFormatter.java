package ru.aldera.hivetaxidriverapp.common.views;

import java.text.ParseException;

/**
 * Lays typed text over a mask: '#' takes one digit, any other mask character is a literal that is
 * taken over from the text when it is there and inserted otherwise. Mask positions left over get
 * the placeholder character. For "(###) ###", "1234" gives "(123) 4" and two placeholders.
 */
final class MaskedTextFormatter {

    private static final char DIGIT = '#';

    private final String mask;
    private char placeholder = ' ';

    MaskedTextFormatter(String mask) {
        this.mask = mask;
    }

    void setPlaceholderCharacter(char placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * @throws ParseException at the offset of the first character that no digit position accepts
     */
    String format(String text) throws ParseException {
        StringBuilder result = new StringBuilder(mask.length());
        int pos = 0;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (m != DIGIT) {
                if (pos < text.length() && text.charAt(pos) == m) pos++;
                result.append(m);
            } else if (pos < text.length()) {
                char c = text.charAt(pos);
                if (!Character.isDigit(c)) throw new ParseException("Not a digit: " + c, pos);
                result.append(c);
                pos++;
            } else {
                result.append(placeholder);
            }
        }
        if (pos < text.length()) throw new ParseException("Longer than the mask", pos);
        return result.toString();
    }
}
