package ru.aldera.hivetaxidriverapp.ribs.news

import f.a.b
import g.a.a
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper

class NewsPresenterFactory(
        private val module: NewsModule,
        private val dbHelperProvider: a<DatabaseHelper>
) : b<NewsPresenter> {
    override fun get(): NewsPresenter {
        return NewsPresenter(
                dbHelperProvider.get()
        )
    }
}
