package ru.aldera.hivetaxidriverapp.ribs.push;

/**
 * A positional list of push rows for SwipeAdapter. Each row keeps whether it is swiped open.
 */
public abstract class PushItemSource {

    public interface Item {
        long getId();

        int getViewType();

        boolean isSwiped();

        void setSwiped(boolean swiped);
    }

    public abstract int getCount();

    public abstract Item getItem(int position);

    public abstract void removeItem(int position);
}
