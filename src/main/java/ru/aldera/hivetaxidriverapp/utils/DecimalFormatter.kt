/*
 * Formats a money amount rounded half-up to two decimals, using the device locale's grouping and
 * separator. When a currency name is given, it is appended after a space.
 */
package ru.aldera.hivetaxidriverapp.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

object DecimalFormatter {
    fun formatMoney(decimal: BigDecimal, moneyName: String?): String {
        val currencyF = StringBuilder()

        // NumberFormat drops trailing zeros, so 12.50 becomes "12.5", which is padded below to
        // "12.50". 12.00 becomes "12" with no decimals.
        val formattedString = NumberFormat.getInstance(Locale.getDefault())
                .format(decimal.setScale(2, RoundingMode.HALF_UP))
        currencyF.append(formattedString)

        // a single fraction digit is padded to two
        if (formattedString.length > 1 &&
                (formattedString.toCharArray()[formattedString.toCharArray().size - 2] == ',' || formattedString.toCharArray()[formattedString.toCharArray().size - 2] == '.')) {
            currencyF.append("0")
        }

        if (moneyName != null)
            currencyF.append(" $moneyName")

        return currencyF.toString()
    }
}
