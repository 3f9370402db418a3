/*
 * Item source backed by an in-memory copy of the push items that the repository returns for
 * argument 0, loaded once at construction. Count and lookup read that list. removeItem drops the
 * entry at a position from memory only, and deleting from the database is left to the caller.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;

public final class SwipeItemSource extends PushItemSource {

    private final ArrayList<PushItem> items;
    private final DatabaseHelper repository = ((AppComponent) App.component.get()).getRepository();

    SwipeItemSource() {
        // Copying into a new ArrayList lets removeItem change this list without changing the
        // collection the repository returned.
        items = new ArrayList<>(repository.getPushItems(0));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PushItemSource.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public void removeItem(int position) {
        final PushItem pushItem = items.remove(position);
    }

}
