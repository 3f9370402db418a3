package ru.aldera.hivetaxidriverapp.dialog.navi

import android.app.Activity
import android.app.Dialog
import android.view.View
import ru.aldera.hivetaxidriverapp.data.OrderAddress
import ru.aldera.hivetaxidriverapp.dialog.navigator.NavigatorDialog

/**
 * A row of the taximeter's navigation dialog: hands the point at this index to the navigator app
 * and closes the dialog.
 */
class NaviItemListener(
    private val activity: Activity,
    private val addresses: List<OrderAddress>,
    private val index: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigatorDialog.show(activity, addresses[index])
        if (dialog.isShowing) dialog.dismiss()
    }
}
