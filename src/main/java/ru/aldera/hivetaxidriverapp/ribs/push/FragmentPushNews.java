/*
 * Sets up the push screen when its view is created: the toolbar with a back action, a pager with
 * two pages, and an unread badge for each tab header. Each badge is counted once, from the
 * repository's items of one kind (0 for pushes, 1 for news), so items read later keep their old
 * count until the view is rebuilt. The view fields must already be assigned when onViewCreated
 * runs, since every step calls them.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment;

/**
 * The push screen: two pages (pushes, news) switched by the tab headers, each header with its
 * count of unread items. Argument "mode" 1 opens the news page first.
 */
public final class FragmentPushNews extends BaseFragment {

    /**
     * Assigned outside this class; none of these may be null by the time onViewCreated runs.
     */
    NoSwipeViewPager mViewPager;
    TextView countNewPush;
    TextView countNewNews;
    View itemPush;
    View itemNews;
    Toolbar toolbar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(toolbar);
        toolbar.setNavigationClickListener(new ToolbarBackAction(this));

        mViewPager.setAdapter(new PushPagerAdapter(new String[]{"", ""}, getChildFragmentManager()));
        // No arguments, or no "mode" key, gives 0; e.g. mode 1 opens page 1, while mode 0 or 2
        // opens page 0.
        final int mode = getArguments() != null ? getArguments().getInt("mode", 0) : 0;
        mViewPager.setCurrentItem(mode == 1 ? 1 : 0);

        final DatabaseHelper repository = ((AppComponent) App.component.get()).getRepository();
        showCount(countNewPush, repository.getPushItems(0));
        showCount(countNewNews, repository.getPushItems(1));
    }

    /**
     * Counts the items whose unread flag is set, then hides the badge with GONE at zero and shows
     * the number otherwise. For example, three items with two unread show "2", and an empty list
     * gives 0 and a hidden badge. The text is set even when the badge is hidden.
     */
    private static void showCount(TextView view, java.util.List<PushItem> items) {
        int unread = 0;
        for (PushItem item : items) {
            if (item.unread) unread++;
        }
        view.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        view.setText(String.valueOf(unread));
    }
}
