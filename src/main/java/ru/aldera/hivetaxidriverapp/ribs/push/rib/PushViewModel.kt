/*
 * Exposes the mode that the push view passes to its list fragment.
 */
package ru.aldera.hivetaxidriverapp.ribs.push.rib

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface PushViewModel : BaseViewModel {

	val mode: Int
}
