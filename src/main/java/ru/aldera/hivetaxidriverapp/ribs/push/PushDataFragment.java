package ru.aldera.hivetaxidriverapp.ribs.push;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * View-less fragment that owns the swipe list's items, so SwipeListFragment finds them under the
 * "data provider" tag of its parent.
 */
public final class PushDataFragment extends Fragment {

    private PushItemSource itemSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemSource = new SwipeItemSource();
    }

    public PushItemSource getItemSource() {
        return itemSource;
    }
}
