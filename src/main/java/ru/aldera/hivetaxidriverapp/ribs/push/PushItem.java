/*
 * Holds one push row's stored values, which never change, and two mutable flags. unread is what
 * the push screen counts for its badges. swiped is read and written only through the Item
 * interface, is not passed to the constructor and so starts false for every new item.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * One stored push message. id is the database row id, time is in epoch milliseconds.
 */
public final class PushItem implements PushItemSource.Item {

    public final long id;
    public final String title;
    public final String message;
    public final long time;
    public boolean unread;
    private boolean swiped;

    public PushItem(long id, String title, String message, long time, boolean unread) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.time = time;
        this.unread = unread;
    }

    public String getTimeText() {
        // new DateTime(long) uses the device's default time zone, so the same stored time prints
        // differently in other zones. The pattern gives a two-digit day and month, a four-digit
        // year and a 24-hour time, e.g. "dd.MM.yyyy HH:mm".
        return DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").print(new DateTime(time));
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getViewType() {
        // Every push item reports the same view type, 0.
        return 0;
    }

    @Override
    public boolean isSwiped() {
        return swiped;
    }

    @Override
    public void setSwiped(boolean swiped) {
        this.swiped = swiped;
    }
}
