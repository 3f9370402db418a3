/*
 * Drag callback for the address list that lets rows move up or down and swaps the presenter's list
 * to match. Long-press drag and swipe are both off, so dragging must be started explicitly through
 * ItemTouchHelper.startDrag.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

class AddressMoveCallback(private val view: EditAddressListView) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val up       = ItemTouchHelper.UP
        val down     = ItemTouchHelper.DOWN

        return makeMovementFlags(up or down, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Adapter positions are used directly as indices into the presenter's list. A move onto
     * position 0 or onto the position equal to the list size is ignored, but true is still
     * returned.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPos = viewHolder.adapterPosition
        val toPos   = target.adapterPosition

        if(toPos != 0 && toPos != view.presenter.getAddressList().size) {
            Collections.swap(view.presenter.getAddressList(), viewHolder.adapterPosition, target.adapterPosition)
            view.adapter!!.notifyItemMoved(fromPos, toPos)
        }

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }
}
