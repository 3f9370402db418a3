/*
 * Debug screen component; DebugRouter takes what its Builder's build() returns.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface DebugComponent : RouterComponent<DebugInteractor> {

    interface Builder {
        fun build(): DebugComponent
    }
}
