/*
 * Dagger component contract for the options screen, exposed through its nested builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface OptionsComponent: RouterComponent<OptionsInteractor> {
    interface Builder {
        fun build(): OptionsComponent
    }
}
