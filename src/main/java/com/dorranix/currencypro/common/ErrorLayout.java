/*
 * Inflates its two state views into itself and starts GONE so it takes no space. Each show call
 * makes the frame visible and switches the children so exactly one state is on screen, while
 * hide() only hides the frame and leaves the children as they were.
 */
package com.dorranix.currencypro.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorranix.currencypro.main.R;

/**
 * Empty-state view (id errorLayout1 in layouts): "no data" (text in tvNoData) or "network error".
 * Hidden until one of the states is shown.
 */
public class ErrorLayout extends FrameLayout {
    private final View noData;
    private final View networkError;

    public ErrorLayout(Context context) {
        this(context, null);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_error, this, true);
        noData = findViewById(R.id.llNoData);
        networkError = findViewById(R.id.tvNetworkError);
        setVisibility(GONE);
    }

    public void showNoData() {
        setVisibility(VISIBLE);
        noData.setVisibility(VISIBLE);
        networkError.setVisibility(GONE);
    }

    public void showNetworkError() {
        setVisibility(VISIBLE);
        noData.setVisibility(GONE);
        networkError.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setTopMargin(int margin) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only parents that supply margin layout params are affected; before the view has layout
        // params, or under other params, the call does nothing. setLayoutParams is needed for the
        // new margin to trigger a layout pass.
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin = margin;
            setLayoutParams(lp);
        }
    }
}
