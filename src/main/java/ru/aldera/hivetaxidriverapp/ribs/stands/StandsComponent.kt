/*
 * Declares the stands component as a RouterComponent over StandsInteractor, with a nested Builder
 * whose build() produces it.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface StandsComponent: RouterComponent<StandsInteractor> {

    interface Builder{

        fun build(): StandsComponent

    }

}
