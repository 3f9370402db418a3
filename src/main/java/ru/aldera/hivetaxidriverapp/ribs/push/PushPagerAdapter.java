/*
 * Pager adapter supplying the two pages of the push screen. Position 0 builds a FragmentPageSwipe
 * with the swipe-page layout, and position 1 builds a FragmentPagePush with the news-page layout.
 * Each page gets its layout id and position as int arguments, and page titles come from the array
 * passed in, indexed by position.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment;

public final class PushPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    PushPagerAdapter(String[] titles, FragmentManager fm) {
        // With this behavior only the visible page reaches the resumed state, and the other page
        // is held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                final BaseFragment fragment = new FragmentPageSwipe();
                fragment.withIntArgument("viewId", R.layout.f_push_swipe_page);
                fragment.withIntArgument("position", 0);
                return fragment;
            }
            case 1: {
                final BaseFragment fragment = new FragmentPagePush();
                fragment.withIntArgument("viewId", R.layout.f_push_news_page);
                fragment.withIntArgument("position", 1);
                return fragment;
            }
        }
        // Reached only for positions outside 0..1, which getCount never exposes.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least two entries; a shorter array throws ArrayIndexOutOfBoundsException
        // here.
        return titles[position];
    }

}
