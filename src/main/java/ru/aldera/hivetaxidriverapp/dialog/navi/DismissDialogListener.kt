/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package ru.aldera.hivetaxidriverapp.dialog.navi

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
