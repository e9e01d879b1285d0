/*
 * Keeps an image view's height tied to its measured width. The ratio comes from the layout
 * attribute or from setRatio, and onMeasure scales whatever width the parent allowed by it.
 */
package com.dorranix.yin.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorranix.yin.R;

/** ImageView whose height is its width times ratio (attribute ratio, default 1). */
public class FixedAspectRatioImageView extends AppCompatImageView {
    private float ratio = 1f;

    public FixedAspectRatioImageView(Context context) {
        this(context, null);
    }

    public FixedAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioImageView);
            // A view with no ratio attribute keeps 1, so it measures as a square.
            ratio = a.getFloat(R.styleable.FixedAspectRatioImageView_ratio, 1f);
            a.recycle();
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Without requestLayout the new ratio would only apply on some later layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height the superclass measured is replaced outright. For example, a width of 300
        // with a ratio of 0.75 gives a height of 225, and the int cast drops any fraction.
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
