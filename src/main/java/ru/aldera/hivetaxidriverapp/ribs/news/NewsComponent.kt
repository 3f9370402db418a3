/*
 * Dependency graph for the news screen, made by a single-method builder that can be written as a
 * lambda.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface NewsComponent : RouterComponent<NewsPresenter> {
    fun interface Builder {
        fun build(): NewsComponent
    }
}
