/*
 * Builds a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, and
 * keeps the row and the pager in step both ways. setViewPager rebuilds the tabs inside mTabStrip
 * and wires each tab's click to setCurrentItem. It also registers a page-change listener that
 * calls selectTab, which recolours every tab and scrolls to the selected one. The adapter must
 * already be set on the pager, because its count and titles are read once, at that call.
 */
package com.prilevel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a {@link ViewPager}: one tab per page titled by the adapter's getPageTitle. A tap
 * on a tab shows its page, and the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; tabs are added in adapter order, so child index i is page
     * position i, which selectTab relies on.
     */
    private final LinearLayout mTabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        // WRAP_CONTENT width lets the strip grow wider than the view so the HorizontalScrollView
        // can scroll it.
        addView(mTabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Drops tabs from an earlier pager so that child indexes keep matching page positions.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 16dp converted to pixels; at density 2.0 this gives 32 px at the sides and 16 px at top
        // and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the click listener to capture, since the loop variable can't be
            // captured.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks the starting page, because onPageSelected reports only later changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            // Every tab is reset on each call, so only the tab at position ends up selected and
            // coloured.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#428bca") : Color.GRAY);
        }
        // getChildAt gives null for a position with no tab, such as an empty adapter, and the
        // scroll is then skipped.
        View selected = mTabStrip.getChildAt(position);
        if (selected != null)
            smoothScrollTo(selected.getLeft(), 0);
    }
}
