package ru.aldera.hivetaxidriverapp.ribs.debug

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface DebugPresenter : BaseViewModel {

    fun navigateBack()

    /** What the session runs with, one label and value a row. */
    fun getRows(): List<Pair<Int, String>>
}
