/*
 * Makes the orders ViewPager2 wrap around and keeps its tab bar in step. A drag that stays pinned
 * at the first or last page sets a pending flag in onPageScrolled. When the scroll state returns
 * to idle, onPageScrollStateChanged jumps to the opposite end. The jump target is remembered so
 * that onPageSelected does not select tabs while that animated scroll runs.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import androidx.viewpager2.widget.ViewPager2

class OrdersPageChangeListener (
    private val view: OrdersView
) : ViewPager2.OnPageChangeCallback() {

    // Используется для определения типа изменения страниц.
    // Пользователь мог для переключения страниц использовать прокрутку или нажатие на таб-панельку.
    private var pageScrollState = ViewPager2.SCROLL_STATE_IDLE

    // признак, что началось прокручивание с последней страницы на первую
    private var pendingBackcycledPageSelectScrolling = false

    /**
     * Holds the target index of a programmatic jump, or -1 for none. While it is set,
     * onPageSelected skips tab updates, and onPageScrolled clears it once the pager reaches that
     * page.
     */
    private var pageSelectedByTapTabTitle = -1

    override fun onPageScrollStateChanged(state: Int) {
        pageScrollState = state
        // проверяем, что прокручивание началось с последней страницы до первой (или наоборот)
        if (pageScrollState == ViewPager2.SCROLL_STATE_IDLE && pendingBackcycledPageSelectScrolling) {
            pendingBackcycledPageSelectScrolling = false
            // With three pages topPageIndex is 2, so going idle on page 0 jumps to 2 and going
            // idle on page 2 jumps to 0. A middle page is left alone.
            val topPageIndex = view.pagerAdapter.itemCount - 1
            view.binding.vpViewOrders.apply {
                when (currentItem) {
                    0 -> {
                        setCurrentItem(topPageIndex, true)
                        pageSelectedByTapTabTitle = topPageIndex
                    }
                    topPageIndex -> {
                        setCurrentItem(0, true)
                        pageSelectedByTapTabTitle = 0
                    }
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position == 0 && positionOffsetPixels == 0
            && !pendingBackcycledPageSelectScrolling && pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING
            ) {
            pendingBackcycledPageSelectScrolling = true
        }
        if (position == view.pagerAdapter.itemCount - 1 && positionOffsetPixels == 0
            && !pendingBackcycledPageSelectScrolling && pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING
            ) {
            pendingBackcycledPageSelectScrolling = true
        }
        if (pageSelectedByTapTabTitle == position) pageSelectedByTapTabTitle = -1
    }

    override fun onPageSelected(position: Int) {
        if (pageSelectedByTapTabTitle != -1) return
        when (position) {
            0 -> view.selectFirstTab(false)
            1 -> view.selectSecondTab(false)
            2 -> view.selectThirdTab(false)
        }
    }

}
