/*
 * ViewPager whose swiping can be switched off at runtime with setPagingEnabled.
 */
package com.dorranix.currencypro.customer.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class PagableViewPager extends ViewPager {
    public PagableViewPager(@NonNull Context context) {
        super(context);
    }

    public PagableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, both touch methods return false without calling the ViewPager handlers, so
     * swipes never change pages. Touches still reach the child views because nothing is
     * intercepted.
     */
    public boolean pagingEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
