package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.view.View
import utils.keyboard.hideKeyboard
import utils.keyboard.showKeyboard
import ru.aldera.hivetaxidriverapp.binding.ViewChooseAddressBinding

/**
 * Focus opens the address list and keyboard. Losing focus hides both and moves focus to the
 * toolbar. The list's visibility gates searching in ChooseAddressView.
 */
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
