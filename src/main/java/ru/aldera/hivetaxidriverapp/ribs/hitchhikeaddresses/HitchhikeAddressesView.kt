/*
 * Shows the address search screen: a toolbar, a search field and a paged list of results, all tied
 * to HitchhikeAddressesViewModel. Text edits go to onPatternChanged, scrolling near the end calls
 * loadNextPage, and tapping an item calls onAddressSelected. The adapter shares the view model's
 * list, so every signal from getUpdates makes the adapter redraw that list.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.binding.HitchhikeAddressesBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.i.AddressAdapter
import ru.aldera.hivetaxidriverapp.utils.showKeyboard

@SuppressLint("ViewConstructor")
class HitchhikeAddressesView(
    viewBinding: HitchhikeAddressesBinding,
    viewModel: HitchhikeAddressesViewModel,
    context: Context
) : BaseFrameLayout<HitchhikeAddressesBinding, HitchhikeAddressesViewModel>(viewBinding, viewModel, context) {
    override fun onCreate() {
        super.onCreate()
        // Type 0 shows the origin title, and any other value shows the destination title.
        val title = if (viewModel.type == DEFAULT_VALUE.toByte())
            R.string.hitchhike_address_title_origin
        else
            R.string.hitchhike_address_title_destination

        with(viewBinding.toolbar) {
            setTitle(title)
            setNavigationClickListener(ToolbarBackListener(viewModel))
        }

        // The adapter gets the interactor's own list rather than a copy, so it shows whatever the
        // interactor last wrote.
        val addressAdapter = AddressAdapter(viewModel.getAddresses()) { addressId: Long, addressName: String ->
            viewModel.onAddressSelected(addressId, addressName)
        }

        with(viewBinding.rvAddresses) {
            layoutManager = LinearLayoutManager(context)
            adapter = addressAdapter
            setHasFixedSize(true)
            addOnScrollListener(
                PagingScrollListener (3) { viewModel.loadNextPage() }
            )
        }

        with(viewBinding.etHitchhikeAddressesSearch) {
            // The saved pattern is restored before the watcher is added, so restoring it does not
            // start a new search. The cursor is placed at the end.
            setText(viewModel.getSearchPattern())
            setSelection(length())

            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        viewModel.onPatternChanged(it.toString())
                        // The clear icon shows at two or more characters, the same length the
                        // interactor needs before it searches.
                        viewBinding.ivClearSearch.visibility = if (it.length > 1) View.VISIBLE else View.GONE
                    }
                }
            })

            // Shows the keyboard after a 200 ms delay on the view's scope.
            scope.launch {
                delay(200)
                this@with.showKeyboard()
            }
        }

        // Every update hides the clear icon and redraws the whole list.
        viewModel.getUpdates().observe {
            viewBinding.ivClearSearch.visibility = View.GONE
            addressAdapter.notifyDataSetChanged()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines started on this view's scopes, such as the keyboard delay.
        cancelScopes()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
