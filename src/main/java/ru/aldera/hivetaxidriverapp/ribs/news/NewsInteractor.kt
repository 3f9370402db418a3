/*
 * Contract of the news view model: access to the database helper, plus dismiss and open-news-list
 * actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper

interface NewsInteractor : BaseViewModel {
    val dbHelper: DatabaseHelper
    fun dismiss()
    fun openNewsList()
}
