/*
 * Keeps three SQLite tables in one database file: fleet news articles, received push messages
 * split by kind, and GPS points tied to orders. Every method that reads or writes a table is
 * synchronized on the helper, so calls from different threads run one at a time, and each gets its
 * database from SQLiteOpenHelper. Articles go in with the unread flag set and come back sorted by
 * the server's article id. Pushes go in unread, are listed per kind by time, and are then marked
 * read or removed by the row id that insertPush returned. Track points are only written here, and
 * clearAll empties all three tables but keeps their schema.
 */
package ru.aldera.hivetaxidriverapp.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.push.PushItem;

/**
 * Локальная база: новости автопарка, push-сообщения и точки трека заказов.
 * Column order of table_news is fixed: readers take title, content and date from columns 1 to 3,
 * the unread flag from column 4 and the article id from column 5.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "hive_driver.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context, HiveBus bus) {
        // The cursor factory is null, so SQLite's default cursors are used; onUpgrade runs only
        // once VERSION is raised above the version stored in the file.
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The local id in column 0 is separate from the server's articleId; since articleId has no
        // unique constraint, inserting the same article twice gives two rows, and deleteArticle
        // then removes both.
        db.execSQL("CREATE TABLE table_news (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, "
                + "date TEXT, is_new_news INTEGER, articleId INTEGER)");
        // The id returned on insert is the key that markPushRead and removePush take; kind keeps
        // messages and news apart in one table.
        db.execSQL("CREATE TABLE push_news (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, "
                + "time INTEGER, unread INTEGER, kind INTEGER)");
        db.execSQL("CREATE TABLE track_points (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, "
                + "latitude REAL, longitude REAL, time INTEGER, comment TEXT, code INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables are dropped before onCreate rebuilds them, so every stored article,
        // push and track point is lost on a version change.
        db.execSQL("DROP TABLE IF EXISTS table_news");
        db.execSQL("DROP TABLE IF EXISTS push_news");
        db.execSQL("DROP TABLE IF EXISTS track_points");
        onCreate(db);
    }

    /**
     * A database handle the caller closes after use.
     */
    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    /**
     * Stores a server article as unread.
     */
    public synchronized void insertArticle(WS_Article article) {
        ContentValues values = new ContentValues();
        values.put("title", article.title);
        values.put("content", article.content);
        values.put("date", article.date);
        // loadArticles reads this 1 back as isNow true.
        values.put("is_new_news", 1);
        values.put("articleId", article.articleId);
        getWritableDatabase().insert("table_news", null, values);
    }

    public synchronized void deleteArticle(long articleId) {
        getWritableDatabase().delete("table_news", "articleId = ?", new String[]{String.valueOf(articleId)});
    }

    public synchronized void clearArticles() {
        getWritableDatabase().delete("table_news", null, null);
    }

    /**
     * Every stored article, newest id first; null when none is stored.
     */
    public synchronized List<WS_Article> loadArticles() {
        ArrayList<WS_Article> articles = new ArrayList<>();
        // Try-with-resources closes the cursor even if building an article throws; for example,
        // article ids 7, 12 and 9 come out as 12, 9, 7.
        try (Cursor cursor = getReadableDatabase().query("table_news", null, null, null, null, null,
                "articleId DESC")) {
            while (cursor.moveToNext()) {
                // Columns are read by position, so this depends on the CREATE TABLE order with the
                // local id at 0.
                WS_Article article = new WS_Article(cursor.getLong(5), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3));
                article.isNow = cursor.getInt(4) == 1;
                articles.add(article);
            }
        }
        // Callers get null rather than an empty list and have to check for it.
        return articles.isEmpty() ? null : articles;
    }

    /**
     * Stores a received push of this kind (0 a message, 1 news) as unread.
     */
    public synchronized PushItem insertPush(int kind, String title, String message, long time) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("time", time);
        values.put("unread", 1);
        values.put("kind", kind);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value goes into the PushItem as it is.
        long id = getWritableDatabase().insert("push_news", null, values);
        return new PushItem(id, title, message, time, true);
    }

    /**
     * Stored push messages of this kind (0 a message, 1 news), newest first.
     */
    public synchronized List<PushItem> getPushItems(int kind) {
        ArrayList<PushItem> items = new ArrayList<>();
        // Only the five columns PushItem takes are selected, and kind is bound as a string
        // argument; rows with equal times come back in no set order.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, title, message, time, unread FROM push_news WHERE kind = ? ORDER BY time DESC",
                new String[]{String.valueOf(kind)})) {
            while (cursor.moveToNext()) {
                items.add(new PushItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getInt(4) == 1));
            }
        }
        return items;
    }

    public synchronized void markPushRead(long id) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // An id that matches no row updates nothing and raises no error.
        getWritableDatabase().update("push_news", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void removePush(long id) {
        getWritableDatabase().delete("push_news", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Records one point of an order's track.
     */
    public synchronized void insertTrackPoint(long orderId, double latitude, double longitude, long time,
                                              String comment, int code) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("time", time);
        values.put("comment", comment);
        values.put("code", code);
        getWritableDatabase().insert("track_points", null, values);
    }

    /**
     * Empties every table.
     */
    public synchronized void clearAll() {
        // The handle is fetched once and reused for all three deletes, and each delete runs on its
        // own.
        SQLiteDatabase db = getWritableDatabase();
        db.delete("table_news", null, null);
        db.delete("push_news", null, null);
        db.delete("track_points", null, null);
    }
}
