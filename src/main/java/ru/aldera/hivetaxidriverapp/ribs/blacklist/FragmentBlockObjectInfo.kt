package ru.aldera.hivetaxidriverapp.ribs.blacklist

import android.os.Bundle
import android.view.View
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment

/**
 * Info about the blocked object, shown over the main screen; its layout comes from the "viewId"
 * argument. The ok button closes it.
 */
class FragmentBlockObjectInfo : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }
}
