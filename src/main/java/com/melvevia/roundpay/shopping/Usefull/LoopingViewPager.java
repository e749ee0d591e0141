/*
 * A page-change listener installed in the constructor does the work. It tracks the selected page,
 * forwards list positions to the indicator listener, and when scrolling goes idle on a copy page,
 * swaps in the real page without animation. isCopyPage and indicatorPosition ask the adapter, and
 * any adapter that is not a LoopingPagerAdapter is treated as plain pages.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for a LoopingPagerAdapter: when a swipe settles on one of the adapter's copy pages it
 * jumps to the real page, and it reports the page to an indicator as a list position.
 */
public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int nextItem, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;
    private boolean isIndicatorSmart = false;
    /**
     * The last selected page, read when scrolling goes idle to decide whether to jump.
     */
    private int currentPagePosition = 0;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs only in smart mode and only while actually between two pages. The next
                // page's list position lets the indicator animate toward it.
                if (indicatorPageChangeListener != null && isIndicatorSmart && positionOffset > 0)
                    indicatorPageChangeListener.onIndicatorProgress(indicatorPosition(position + 1), positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                currentPagePosition = position;
                // In plain mode a copy page is not reported. The jump that follows selects the
                // real page, which is reported at that point.
                if (indicatorPageChangeListener != null && (isIndicatorSmart || !isCopyPage(position)))
                    indicatorPageChangeListener.onIndicatorPageChange(indicatorPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && isCopyPage(currentPagePosition)) {
                    LoopingPagerAdapter<?> adapter = (LoopingPagerAdapter<?>) getAdapter();
                    // With 3 items, page 0 (the copy of the last item) jumps to 3 and page 4 (the
                    // copy of the first) jumps to 1. The cast holds because isCopyPage is true
                    // only for a LoopingPagerAdapter, and the new page is a real one, so no
                    // further jump follows.
                    setCurrentItem(currentPagePosition == 0 ? adapter.getListCount() : 1, false);
                }
            }
        });
    }

    private boolean isCopyPage(int position) {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isInfinite()
                && (position == 0 || position == adapter.getCount() - 1);
    }

    private int indicatorPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopingPagerAdapter)) return position;
        return ((LoopingPagerAdapter<?>) adapter).getListPosition(position);
    }

    /** Smart: the indicator follows the swipe already while it moves onto a copy page. */
    public void setIndicatorSmart(boolean isIndicatorSmart) {
        this.isIndicatorSmart = isIndicatorSmart;
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        this.indicatorPageChangeListener = listener;
    }

    /** The number of real pages (the dots), without the loop's copies. */
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) return ((LoopingPagerAdapter<?>) adapter).getListCount();
        // A null adapter counts as 0 pages.
        return adapter == null ? 0 : adapter.getCount();
    }
}
