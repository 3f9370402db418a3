package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.aldera.hivetaxidriverapp.binding.DefaultDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

/**
 * The tag names the dialog in Navigation (hasRouter, popTo, removeRouter); without one it is the
 * class name.
 */
class DefaultDialogRouter(
    component: DefaultDialogComponent,
    tag: String? = null
) : BaseViewRouter<DefaultDialogPresenter, DefaultDialogComponent>(component) {

    init {
        tag?.let { this.tag = it }
    }

    override fun createView(parentViewGroup: ViewGroup): DefaultDialogView =
        DefaultDialogView(
            DefaultDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context
        )

    /**
     * Back: closes a cancelable dialog; the event is handled either way.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onCancel()
        return true
    }
}
