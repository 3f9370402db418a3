/*
 * Binds the push and news screen's views into a FragmentPushNews and wires two tab views to switch
 * its pager, following the ButterKnife Unbinder pattern. The constructor looks up each required
 * view in the source hierarchy and stores it in the target's fields. It then attaches debounced
 * click listeners to the push and news tabs, which select pager page 0 and page 1. unbind may run
 * only once: it clears the target's fields, detaches both listeners and drops its own references,
 * and a second call throws IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class FragmentPushNews_ViewBinding implements Unbinder {
    private FragmentPushNews target;
    private View tabPushView;
    private View tabNewsView;

    @UiThread
    public FragmentPushNews_ViewBinding(final FragmentPushNews target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout missing any of these ids fails here instead of leaving a null field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoSwipeViewPager.class);
        target.countNewPush = Utils.findRequiredViewAsType(source, R.id.count_new_push, "field 'countNewPush'", TextView.class);
        target.countNewNews = Utils.findRequiredViewAsType(source, R.id.count_new_news, "field 'countNewNews'", TextView.class);
        target.itemPush = Utils.findRequiredView(source, R.id.item_push, "field 'itemPush'");
        target.itemNews = Utils.findRequiredView(source, R.id.item_news, "field 'itemNews'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_news_toolbar, "field 'toolbar'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tab_push, "method 'onTabPush'");
        // Kept so unbind can remove the listener from this exact view.
        tabPushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Debouncing drops rapid repeated taps; the pager is switched to page 0 directly
                // from here.
                target.mViewPager.setCurrentItem(0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_news, "method 'onTabNews'");
        tabNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mViewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentPushNews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so a second unbind fails the check above.
        this.target = null;

        target.mViewPager = null;
        target.countNewPush = null;
        target.countNewNews = null;
        target.itemPush = null;
        target.itemNews = null;
        target.toolbar = null;

        // Removing the listeners stops the tab views from holding the anonymous listeners, which
        // capture target.
        tabPushView.setOnClickListener(null);
        tabPushView = null;
        tabNewsView.setOnClickListener(null);
        tabNewsView = null;
    }
}
