/*
 * Dagger factory that makes a new NewsPresenter on each get(), taking the database helper from its
 * provider at that moment.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper

class NewsPresenterFactory(
        private val module: NewsModule,
        private val dbHelperProvider: Provider<DatabaseHelper>
) : Factory<NewsPresenter> {
    override fun get(): NewsPresenter {
        return NewsPresenter(
                dbHelperProvider.get()
        )
    }
}
