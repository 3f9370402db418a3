package ru.aldera.hivetaxidriverapp.ribs.push;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment;

/**
 * Page 0 of the push screen: the swipeable list. The data fragment is added before the list, so
 * the list finds it when its view is created.
 */
public final class FragmentPageSwipe extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(new PushDataFragment(), "data provider")
                    .commitNow();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, new SwipeListFragment(), "list view")
                    .commit();
        }
    }
}
