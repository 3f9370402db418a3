/*
 * Builds the picker view from an inflated layout, with the interactor as its view model, and
 * detaches itself from navigation when back is pressed. This is also how the interactor's confirm
 * and dismiss close the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.TimePickerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class TimePickerRouter(component: TimePickerBuilder) : BaseViewRouter<TimePickerInteractor, TimePickerBuilder>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Passing false keeps the binding from being added to the parent here, and the parent only
        // supplies layout parameters.
        val viewBinding = TimePickerBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel: TimePickerPresenter = viewModel
        val context = parentViewGroup.context
        return TimePickerView(viewBinding, viewModel, context)
    }

    override fun onBackPressed(): Boolean {
        Navigation.detachRouter(this)
        // Returning true marks the back press as handled once the router is detached.
        return true
    }
}
