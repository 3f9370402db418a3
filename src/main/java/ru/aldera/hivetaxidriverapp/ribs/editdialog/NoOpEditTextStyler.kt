package ru.aldera.hivetaxidriverapp.ribs.editdialog

import androidx.appcompat.widget.AppCompatEditText

/**
 * Default styler for create; it leaves the field untouched.
 */
val NoOpEditTextStyler = { _: AppCompatEditText -> }
