package ru.aldera.hivetaxidriverapp.ribs.debug

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface DebugPresenter : BaseViewModel {

    fun navigateBack()
}
