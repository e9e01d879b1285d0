/*
 * ViewPager whose height follows the page at the current item index. It measures that child with
 * unbounded height, then measures itself with exactly that height, so a wrap-content pager sizes
 * to the visible page.
 */
package com.dorranix.currencypro.customer.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MeasuredViewPager extends ViewPager {

    public MeasuredViewPager(@NonNull Context context) {
        super(context);
    }

    public MeasuredViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int childHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            View child = getChildAt(getCurrentItem());
            if(child != null){
                // UNSPECIFIED lets the child report its full height; for example, a page measuring
                // 480 px yields an exact 480 px spec.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measuredHeight = child.getMeasuredHeight();
                Log.d(">>>>", "child:" + child.getClass().getSimpleName() + ", position: " + getCurrentItem() + " h:" + measuredHeight);
                // the exact height is the measured height of the current page
                childHeight = measuredHeight;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            }
        }
        catch (Exception e){
            // Any failure is logged, and the pager falls back to the height spec it was given.
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
