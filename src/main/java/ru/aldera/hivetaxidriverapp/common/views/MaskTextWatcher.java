/*
 * Reformats an edited field through a MaskedTextFormatter on each change. It writes back only the
 * typed prefix of the mask, or it deletes the character the mask rejected.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.ParseException;

public final class MaskTextWatcher implements TextWatcher {

    private String mask;
    /**
     * Holds the text this watcher last wrote; since s.replace re-enters afterTextChanged, the
     * equality check stops the rewrite from looping.
     */
    String lastText = "";


    public MaskTextWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String text = s.toString();

        if (!text.equals(lastText)) {

            try {

                MaskedTextFormatter inputMask = new MaskedTextFormatter(mask);
                // Character code 1 marks unfilled mask positions, so indexOf on it finds where
                // typed input ends.
                inputMask.setPlaceholderCharacter((char) 1);

                text = inputMask.format(text);

                // Keep only what was typed so far and drop a trailing mask literal
                try {
                    text = text.substring(0, text.indexOf((char) 1));
                    if (text.charAt(text.length() - 1) == mask.charAt(text.length() - 1)) {
                        text = text.substring(0, text.length() - 1);
                    }
                } catch (Exception e) {
                    // If no placeholder remains, substring(0, -1) throws and the fully formatted
                    // text is kept.
                    e.printStackTrace();
                }

                lastText = text;
                s.replace(0, s.length(), text);

            } catch (ParseException e) {
                e.printStackTrace();

                // Remove the character the mask rejected
                int offset = e.getErrorOffset();

                // Here text is still the unformatted input, because format threw before assigning
                // it. lastText is left unchanged, so the replace below re-enters with the
                // shortened text.
                text = String.format("%s%s", text.substring(0, offset), text.substring(offset + 1));

                s.replace(0, s.length(), text);
            }

        }

    }
}
