package ru.aldera.hivetaxidriverapp.common.views

import android.text.SpannableStringBuilder
import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Phone input laid over a country's mask ('#' a digit), as the registration screens type it. */
@RunWith(RobolectricTestRunner::class)
class MaskTextWatcherTest {

    private fun type(mask: String, vararg keys: Char): String {
        // As in an EditText, the watcher is a span of the edited text and sees every change.
        val text = SpannableStringBuilder()
        text.setSpan(MaskTextWatcher(mask), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        keys.forEach { text.append(it) }
        return text.toString()
    }

    @Test
    fun insertsTheMaskLiteralsBetweenTypedDigits() {
        assertEquals("(123) 4", type("(###) ###", '1', '2', '3', '4'))
    }

    @Test
    fun dropsACharacterTheMaskRejects() {
        assertEquals("(12", type("(###) ###", '1', 'a', '2'))
        assertEquals("(123) 456", type("(###) ###", '1', '2', '3', '4', '5', '6', '7'))
    }
}
