/*
 * Builds the transfer-money view and opens dialogs over it through the shared Navigation stack.
 * Each dialog method first drops any router found under that dialog's tag. It then wraps a button
 * model in a dialog router built from this router's component, links that router to its controller
 * and pushes it. The success dialog's callbacks lead back to the money screen. The error dialog's
 * callbacks stay here and cancel validation on this screen's interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.TransferMoneyBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.buildDefaultDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton

class TransferMoneyRouter(
    component: TransferMoneyRouter2
) : BaseViewRouter<TransferMoneyInteractor, TransferMoneyRouter2>(component) {

    /**
     * The two tags must differ, so the success and limit error dialogs never remove each other.
     */
    private val limitErrorDialogTag = "limit_error_dialog"
    private val confirmedDialogTag = "confirmed_dialog"

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // With attachToRoot false, the parent supplies only context and layout params, and the
        // inflated view is not added to it here.
        val binding = TransferMoneyBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return TransferMoneyView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Back is always consumed: the router pops itself and returns true so that no further handler
     * acts on the event.
     */
    override fun onBackPressed(): Boolean {
        Navigation.pop(this)
        return true
    }

    fun showSuccessDialog() {
        if (Navigation.findRouter(confirmedDialogTag) != null) {
            Navigation.removeRouter(confirmedDialogTag)
        }
        val dialogButton = DefaultDialogButton(
            description = Navigation.getContext().getString(R.string.fragment_transfer_money_success),
            positiveText = Navigation.getContext().getString(R.string.ok_text),
            positiveCallback = TransferMoneyConfirmListener(),
            dismissCallback = TransferMoneyDismissListener()
        )
        val newRouter: BaseRouter<DefaultDialogPresenter, DefaultDialogComponent> = DefaultDialogRouter(
            buildDefaultDialogConfig(
                builder = component,
                defaultDialogModel = dialogButton
            ))
        newRouter.setTag(confirmedDialogTag)
        newRouter.controller.withRouter(newRouter)
        Navigation.push(newRouter)
    }

    fun showErrorDialog() {
        if (Navigation.findRouter(limitErrorDialogTag) != null) {
            Navigation.removeRouter(limitErrorDialogTag)
        }
        val dialogButton = DefaultDialogButton(
            title = Navigation.getContext().getString(R.string.fragment_transfer_money_error),
            description = Navigation.getContext().getString(R.string.fragment_transfer_money_error_subject),
            positiveText = Navigation.getContext().getString(R.string.ok_text),
            positiveCallback = object : DefaultDialogPresenter.PositiveCallback {
                override fun onClick() {
                    (controller as TransferMoneyInteractor).cancelValidation()
                }
            },
            dismissCallback = object : DefaultDialogPresenter.DismissCallback {
                override fun onDismiss() {
                    (controller as TransferMoneyInteractor).cancelValidation()
                }
            })

        // Unlike the success dialog, this one has a title and does not navigate away, so the user
        // stays on the transfer screen.
        val newRouter: BaseRouter<DefaultDialogPresenter, DefaultDialogComponent> = DefaultDialogRouter(
            buildDefaultDialogConfig(
                builder = component,
                defaultDialogModel = dialogButton))

        newRouter.setTag(limitErrorDialogTag)
        newRouter.controller.withRouter(newRouter)
        Navigation.push(newRouter)
    }
}
