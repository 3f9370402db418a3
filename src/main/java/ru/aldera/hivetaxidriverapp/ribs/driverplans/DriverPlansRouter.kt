/*
 * Builds the driver plans view and shows the yes/no confirmation dialog for changing, closing or
 * selecting a tariff. createView inflates the binding and passes the router's view model, cast to
 * DriverPlansInput, to DriverPlansView. Back presses and confirmed dialogs go to the interactor.
 * showTariffDialog picks the message and positive action from the DriverPlanAction, removes any
 * earlier dialog under the same tag, then builds the dialog router, attaches it and pushes it.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.DriverPlanBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor.DriverPlanAction

class DriverPlansRouter(component: DriverPlansComponent) : BaseViewRouter<DriverPlansInteractor, DriverPlansComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Passing false keeps the inflated layout detached from the parent, which only supplies
        // context and layout parameters.
        val binding = DriverPlanBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return DriverPlansView(binding, viewModel as DriverPlansInput, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean {
        (controller as DriverPlansInteractor).onCloseClicked()
        // Always reports the back press as handled, after the interactor's close handling runs.
        return true
    }

    fun showTariffDialog(dialogType: DriverPlanAction, currentTariffName: String?, chosenTariffName: String?, chosenTariffId: String?) {
        val title = when (dialogType) {
            DriverPlanAction.CHANGE -> {
                // The CHANGE message formats both the current and chosen tariff names. A null name
                // is formatted by getString as the text null.
                Navigation.getAppContext().getString(R.string.fragment_tariffs_close_current_tariff, currentTariffName, chosenTariffName)
            }
            DriverPlanAction.CLOSE -> {
                Navigation.getAppContext().getString(R.string.fragment_tariffs_close_tariff_and_shift)
            }
            DriverPlanAction.SELECT -> {
                Navigation.getAppContext().getString(R.string.fragment_tariffs_choose_tariff, chosenTariffName)
            }
        }
        // CHANGE and SELECT both confirm by selecting the chosen id. CLOSE confirms by selecting
        // null, which is how closing the tariff is requested.
        val positiveCallback = when (dialogType) {
            DriverPlanAction.CHANGE -> {
                object : DefaultDialogPresenter.PositiveCallback {
                    override fun onClick() {
                        (controller as DriverPlansInteractor).selectPlan(chosenTariffId)
                    }
                }
            }
            DriverPlanAction.CLOSE -> {
                object : DefaultDialogPresenter.PositiveCallback {
                    override fun onClick() {
                        (controller as DriverPlansInteractor).selectPlan(null)
                    }
                }
            }
            DriverPlanAction.SELECT -> {
                object : DefaultDialogPresenter.PositiveCallback {
                    override fun onClick() {
                        (controller as DriverPlansInteractor).selectPlan(chosenTariffId)
                    }
                }
            }
        }
        val dialogConfig = DefaultDialogButtons.DefaultDialogButton(
            message = title,
            positiveText = Navigation.getAppContext().getString(R.string.yes),
            negativeText = Navigation.getAppContext().getString(R.string.no),
            positiveCallback = positiveCallback
        )

        // Any dialog still registered under this tag is removed first, so the new dialog can reuse
        // the same tag.
        Navigation.removeDialog("tag_dialog_driver_plan")
        // The cast holds because DriverPlansComponent extends DefaultDialogParentComponent.
        val router = (component as DefaultDialogParentComponent).buildDefaultDialogRouter(dialogConfig, "tag_dialog_driver_plan")
        (router.controller as DefaultDialogPresenter).attachRouter(router)
        Navigation.pushRouter(router, false)
    }
}
