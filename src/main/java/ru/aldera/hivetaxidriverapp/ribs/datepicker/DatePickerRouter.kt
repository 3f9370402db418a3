/*
 * createView inflates the date picker binding without attaching it to the parent and hands it to
 * the view together with the presenter. onBackPressed removes this router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.DatePickerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DatePickerRouter(component: DatePickerComponent) : BaseViewRouter<DatePickerInteractor, DatePickerComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val viewBinding = DatePickerBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return DatePickerView(viewBinding, viewModel as DatePickerPresenter, parentViewGroup.context)
    }

    /**
     * Returning true marks the back press as handled. The interactor also calls this method to
     * close the screen after confirm or dismiss.
     */
    override fun onBackPressed(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
