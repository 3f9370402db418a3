package ru.aldera.hivetaxidriverapp.ribs.news

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.NewNewsFragmentBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article

@SuppressLint("ViewConstructor")
class NewsView(viewBinding: NewNewsFragmentBinding, viewModel: NewsInteractor, context: Context)
    : BaseFrameLayout<NewNewsFragmentBinding, NewsInteractor>(viewBinding, viewModel, context) {

    /* News components */
    @BindView(R.id.new_news_title)
    lateinit var titleTextView: TextView

    @BindView(R.id.new_news_time)
    lateinit var timeTextView: TextView

    @BindView(R.id.new_news_message)
    lateinit var messageTextView: TextView

    @BindView(R.id.new_news_count)
    lateinit var newNewsCount: TextView

    @BindView(R.id.new_news_next)
    lateinit var newsnext: TextView

    private fun loadNews() {
        var newsList: ArrayList<WS_Article>? = null
        val dbHelper = viewModel.dbHelper
        synchronized(dbHelper) {
            synchronized(dbHelper) {
                val db = dbHelper.openDatabase()
                val articleList = ArrayList<WS_Article>()
                try {
                    val cursor = db.rawQuery("SELECT * FROM table_news where is_new_news=1 ORDER BY articleId DESC", null)
                    if (cursor.moveToFirst()) {
                        do {
                            val article = WS_Article(
                                    cursor.getString(5).toLong(),
                                    cursor.getString(1),
                                    cursor.getString(2),
                                    cursor.getString(3)
                            )
                            article.isNow = "1" == cursor.getString(4)
                            articleList.add(article)
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                } catch (ignored: Exception) {
                }
                db.close() // Closing database connection
                newsList = if (articleList.size > 0) articleList else null
            }
        }

        if (newsList != null && newsList!!.size != 0) {
            val countNews = newsList!!.size
            if (countNews == 1) {
                newsnext.visibility = GONE
                newNewsCount.visibility = GONE
            }
            val article = newsList!![0]
            val time = article.date
            val title = article.title
            val message = article.content
            val articleId = article.articleId
            // Mark the shown article as read
            synchronized(viewModel.dbHelper) {
                val db = viewModel.dbHelper.writableDatabase
                try {
                    val vals = ContentValues()
                    vals.put("is_new_news", 0)
                    db.update("table_news", vals, "articleId = ?",
                            arrayOf(articleId.toString()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                db.close()
            }
            if (countNews > 1) newNewsCount.text = (countNews - 1).toString()
            if (time != null) {
                timeTextView.text = time
                timeTextView.visibility = VISIBLE
            }
            if (title != null) {
                titleTextView.text = title
                titleTextView.visibility = VISIBLE
            }
            if (message != null) {
                messageTextView.text = message
                messageTextView.visibility = VISIBLE
            }
        } else {
            viewModel.dismiss()
        }
    }

    @OnClick(R.id.new_news_close)
    fun onClose() {
        viewModel.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        loadNews()
    }

    @OnClick(R.id.new_news_list)
    fun onShowListNews() {
        viewModel.openNewsList()
    }

    @OnClick(R.id.new_news_update)
    fun onUpdate() {
        loadNews()
    }

}
