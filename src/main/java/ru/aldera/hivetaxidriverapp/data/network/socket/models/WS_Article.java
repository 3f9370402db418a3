package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A car fleet news article (CarFleetNews.getArticles), also stored in the local news table.
 */
public final class WS_Article {
    @SerializedName("articleId")
    public long articleId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("date")
    public String date;

    /** Whether the article is still unread; kept locally, not sent by the server. */
    public transient boolean isNow;

    public WS_Article(long articleId, String title, String content, String date) {
        this.articleId = articleId;
        this.title = title;
        this.content = content;
        this.date = date;
    }
}
