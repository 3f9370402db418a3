/*
 * Builds the list once, when the view is created: the recycler gets a vertical LinearLayoutManager
 * and a PushAdapter over the repository's kind-1 push items, read at that moment. Pushes stored
 * later do not appear here until the view is created again.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment;

/**
 * Page 1 of the push screen: the plain list of news pushes (kind 1), read once when shown.
 */
public final class FragmentPagePush extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a RecyclerView with id recycler_view; without it findViewById
        // returns null and the next line throws.
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The items are copied into a new ArrayList, so adding to or removing from the adapter's
        // list does not change the list the repository returned.
        recyclerView.setAdapter(new PushAdapter(new ArrayList<>(((AppComponent) App.component.get()).getRepository().getPushItems(1))));
    }
}
