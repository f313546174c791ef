/*
 * Keeps a TabHost and an optional sliding indicator in step with a ViewPager. onPageScrolled
 * slides the indicator between tabs as the pager moves, and onPageSelected switches the TabHost's
 * current tab. The stored scroll state decides whether a selection also snaps the indicator. With
 * a null indicator, only the tab switching takes effect.
 */
package net.ellano.noraapp.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

public class TabOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Last state reported by onPageScrollStateChanged; the initial 0 equals SCROLL_STATE_IDLE.
     */
    private int scrollingState = 0;

    private TabWidget tabWidget;
    private View indicator;
    private TabHost tabHost;

    public TabOnPageChangeListener(TabHost tabHost, TabWidget tabWidget, View indicator) {
        this.tabHost = tabHost;
        this.tabWidget = tabWidget;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Snap the indicator only when no scroll is in progress; during a drag or settle,
        // onPageScrolled positions it.
        if (scrollingState == ViewPager.SCROLL_STATE_IDLE) {
            updateIndicatorPosition(position, 0);
        }
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollingState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicatorPosition(position, positionOffset);
    }

    private void updateIndicatorPosition(int position, float positionOffset) {
        // A null indicator makes every update a no-op, while tab switching still works.
        if (indicator != null) {

            // indicator is inset by 50px on each side of the current tab
            int currentTabWidth = tabWidget.getChildTabViewAt(position).getWidth();
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            ll.width = currentTabWidth - 100;
            // Left margin is the fractional page index times the tab width, plus the 50px inset.
            // Example: width 200, position 2, offset 0.25 gives 2.25*200+50 = 500.
            ll.setMargins((int) ((position + positionOffset) * currentTabWidth) + 50, 0, 0, 0);

            indicator.setLayoutParams(ll);
        }
    }
}
