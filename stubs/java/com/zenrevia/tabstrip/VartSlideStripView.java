// Stand-in for the maker's tab strip com.zenrevia.tabstrip.VartSlideStripView (not served): a
// horizontal row of the tab views from the layout (or added in code), bound to a ViewPager; a tap
// selects that page, and the selected tab is marked selected and underlined.
package com.zenrevia.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class VartSlideStripView extends LinearLayout {
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private int selected;

    public VartSlideStripView(Context context) {
        this(context, null);
    }

    public VartSlideStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(0xFF12A9FD);
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager, int initialIndex) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        bindTabs();
        if (initialIndex != pager.getCurrentItem()) {
            pager.setCurrentItem(initialIndex);
        }
        select(initialIndex);
    }

    public void bindViewPager(ViewPager pager, int initialIndex) {
        setViewPager(pager, initialIndex);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        bindTabs();
    }

    private void bindTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = selected < getChildCount() ? getChildAt(selected) : null;
        if (tab != null) {
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), paint);
        }
    }
}
