package ru.aldera.hivetaxidriverapp.ribs.blacklist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment

/**
 * Info about the blocked object, shown over the main screen; its layout comes from the "viewId"
 * argument: work stopped, with the server's comment from App.stopListData. The ok button closes it.
 */
class FragmentBlockObjectInfo : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title)?.setText(R.string.error_stop_message)
        view.findViewById<TextView>(R.id.message)?.text =
            (App.instance.stopListData as? JsonObject)?.get("comment")?.takeIf { it.isJsonPrimitive }?.asString
        view.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }
}
