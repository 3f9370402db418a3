/*
 * Component for the navigators screen, typed to NavigatorsInteractor; its builder takes the
 * selection callback, then build() returns the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface NavigatorsComponent : RouterComponent<NavigatorsInteractor> {

    interface Builder {
        fun setCallback(callback: NavigatorsInteractor.NavigatorsCallback): Builder
        fun build(): NavigatorsComponent
    }
}
