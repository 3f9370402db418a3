/*
 * Skips the default change animation for payloads that only toggle a row's radio button.
 * recordPreLayoutInformation turns the first payload into the CheckedInfo or UncheckedInfo marker.
 * animateChange then sees that marker as preInfo, sets the radio button on the new holder directly
 * and runs nothing. Both canReuseUpdatedViewHolder overrides return true, so a changed row is
 * rebound in the same holder instead of a second holder being created for a cross-fade.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.adapter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class SingleChoiceItemAnimator : DefaultItemAnimator() {

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // Returning false means no animation was queued, so nothing waits for runPendingAnimations
        // for this change.
        if (preInfo is CheckedInfo && newHolder is SingleChoiceAdapter.ViewHolder) {
            newHolder.radioButton.isChecked = true
            return false
        }

        if (preInfo is UncheckedInfo && newHolder is SingleChoiceAdapter.ViewHolder) {
            newHolder.radioButton.isChecked = false
            return false
        }

        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    /**
     * Only the first payload is checked; an empty list or any other payload falls back to the
     * default holder info and the normal change animation.
     */
    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>
    ): ItemHolderInfo =
        when (payloads.firstOrNull()) {
            CheckedInfo -> CheckedInfo
            UncheckedInfo -> UncheckedInfo
            else -> super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
        }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean = true

    // Change payloads that only toggle the radio button, without a change animation
    object CheckedInfo : ItemHolderInfo()

    object UncheckedInfo : ItemHolderInfo()
}
