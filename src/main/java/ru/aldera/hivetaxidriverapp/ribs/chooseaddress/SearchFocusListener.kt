/*
 * Ties the search mode to the input field's focus. Gaining focus shows the result list and the
 * keyboard. Losing focus hides both and moves focus to the toolbar. ChooseAddressView checks this
 * list's visibility before searching or updating results, so focus decides whether typing
 * searches.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.view.View
import ru.aldera.hivetaxidriverapp.binding.ViewChooseAddressBinding
import ru.aldera.hivetaxidriverapp.utils.hideKeyboard
import ru.aldera.hivetaxidriverapp.utils.showKeyboard

class SearchFocusListener(
    private val view: ChooseAddressView,
    private val binding: ViewChooseAddressBinding
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            this.view.hideKeyboard()
            binding.llChooseAddressAddressesListContainer.visibility = View.GONE
            binding.toolbarChooseAddress.requestFocus()
        } else {
            binding.llChooseAddressAddressesListContainer.visibility = View.VISIBLE
            binding.etChooseAddress.showKeyboard()
        }
    }
}
