/*
 * A controller that holds the push screen mode, which the view reads through PushViewModel.
 */
package ru.aldera.hivetaxidriverapp.ribs.push.rib

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController

class PushPresenter(override val mode: Int) : BaseController(), PushViewModel
