/*
 * Adapts a no-argument lambda to View.OnClickListener, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.view.View

class ClickActionListener(
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
