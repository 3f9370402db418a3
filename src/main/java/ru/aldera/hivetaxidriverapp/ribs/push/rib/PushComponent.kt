/*
 * The push screen component, whose builder takes an int mode and returns itself so the call can
 * chain into build.
 */
package ru.aldera.hivetaxidriverapp.ribs.push.rib

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface PushComponent : RouterComponent<PushPresenter> {

	interface Builder {

		fun build(): PushComponent

		fun setMode(mode: Int): Builder
	}
}
