/*
 * Forwards a row click to the adapter's onCheckedChangeListener with the option's id, and ignores
 * clicks on locked options.
 */
package ru.aldera.hivetaxidriverapp.ribs.options.adapter

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.options.model.Option

class OptionClickListener(
    private val option: Option,
    private val adapter: OptionsAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!option.locked) {
            adapter.onCheckedChangeListener.invoke(option.id)
        }
    }

}
