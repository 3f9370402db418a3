/*
 * Fragment base that inflates the layout whose resource id is stored under the "viewId" argument,
 * binds it with ButterKnife and registers itself on the app component's bus once the view exists.
 * onDestroyView unregisters from the bus, releases the toolbar and unbinds the views, so the bus
 * registration lasts as long as the view.
 */
package ru.aldera.hivetaxidriverapp.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent

abstract class BaseFragment : Fragment() {

    private var unbinder: Unbinder? = null
    private var toolbar: Toolbar? = null

    fun setToolbar(toolbar: Toolbar?) {
        // Only the first non-null toolbar is kept; later calls change nothing.
        if (this.toolbar == null) this.toolbar = toolbar
    }

    /**
     * Adds to any existing arguments instead of replacing them, and returns this so calls can be
     * chained.
     */
    fun withIntArgument(key: String?, value: Int): BaseFragment {
        var arguments = arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putInt(key, value)
        setArguments(arguments)
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if no arguments were set; a missing "viewId" key yields 0 as the layout id.
        val view = inflater.inflate(arguments!!.getInt("viewId"), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        (App.getComponent() as AppComponent).bus().unregister(this)
        super.onDestroyView()
        toolbar?.release()
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (App.getComponent() as AppComponent).bus().register(this)
    }

}
