/*
 * Declares the support view model, adding goBack to BaseViewModel.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface SupportPresenter : BaseViewModel {

    fun goBack()
}
