/*
 * The Qiwi bill component, which also acts as the parent component of the Qiwi success screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessParentComponent

interface QiwiBillComponent : RouterComponent<QiwiBillPresenter>, QiwiSuccessParentComponent {

	interface Builder {
		fun build(): QiwiBillComponent
	}
}
