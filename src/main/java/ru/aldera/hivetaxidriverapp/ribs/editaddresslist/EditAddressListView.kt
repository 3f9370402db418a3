/*
 * Shows the editable address list with drag-to-reorder, remove and add actions, and a save button.
 * It forwards each user action to the EditAddressListScreen view model and redraws the adapter
 * whenever the view model's address flow emits. The drag helper and adapter are created in
 * onCreate, so the drag callback relies on onCreate having run first.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.EditAddressListBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class EditAddressListView(viewBinding: EditAddressListBinding, viewModel: EditAddressListScreen, context: Context) :
        BaseFrameLayout<EditAddressListBinding, EditAddressListScreen>(viewBinding, viewModel, context),
        EditAddressListAdapter.AdapterListener {

    private var touchHelper: ItemTouchHelper? = null
    var adapter: EditAddressListAdapter? = null
    val presenter: EditAddressListScreen get() = viewModel

    override fun onCreate() {
        super.onCreate()
        viewBinding.apply {
            // The toolbar's back arrow takes the same close path as the router's back press.
            toolbar.setOnBackClickListener { viewModel.hideLoading() }
            toolbar.setTitle(R.string.t_other_change_route)
            // The adapter gets the edit-mode flag once here, so a later change in mode does not
            // reach it.
            adapter = EditAddressListAdapter(this@EditAddressListView, viewModel.isEditMode())
            addressList.layoutManager = LinearLayoutManager(addressList.context, LinearLayoutManager.VERTICAL, false)
            addressList.adapter = adapter
            addressList.setHasFixedSize(true)
            // AddressMoveCallback gets this view, and the same helper is used by onStartDrag to
            // begin drags.
            touchHelper = ItemTouchHelper(AddressMoveCallback(this@EditAddressListView))
            touchHelper!!.attachToRecyclerView(viewBinding.addressList)

            // Each emitted list replaces the adapter's contents; the first emission is the current
            // list.
            this@EditAddressListView.observe(viewModel.observeAddresses()) { list -> adapter!!.updateAddresses(list) }
            // Save hands the list to the interactor, which refuses it while it is empty.
            chooseAddressButton.setOnClickListener(::onSaveClick)
        }
    }

    override fun onAddAddressClick() {
        viewModel.notifyDataChanged()
    }

    override fun onRemoveAddress(position: Int) {
        viewModel.removeAddresses(position)
    }

    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        // Both `!!` throw if called before onCreate or with no holder.
        touchHelper!!.startDrag(holder!!)
    }

    private fun onSaveClick(view: View?) {
        viewModel.closeScreen()
    }

}
