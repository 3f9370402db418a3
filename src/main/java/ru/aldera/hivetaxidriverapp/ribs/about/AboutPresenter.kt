/*
 * Actions the About view can ask of its controller: only going back.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface AboutPresenter : BaseViewModel {

    fun navigateBack()
}
