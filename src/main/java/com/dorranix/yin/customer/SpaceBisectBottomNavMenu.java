/*
 * Builds a horizontal bar with one equal-width item per entry of the yin_nav_labels array. Only
 * one item is styled as selected at a time, and each item can show or hide a badge. Clicks first
 * restyle the items through selectItem and then report the position to the single registered
 * listener, so call init before anything else. Until then, the empty item array makes selectItem
 * and the badge calls do nothing.
 */
package com.dorranix.yin.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.widget.nav.BottomNavItemView;

import com.dorranix.yin.R;

/**
 * The 瘾 bottom bar: four equal items (feed, currency circle, messages, mine) built by init(), one
 * selected at a time, each with a red badge dot.
 */
public class SpaceBisectBottomNavMenu extends LinearLayout {

    public interface OnBottomItemClickedListener {
        void onBottomItemClicked(int position);
    }

    /**
     * Starts empty rather than null so that selectItem, showBadge and hideBadge are harmless
     * before init runs.
     */
    private BottomNavItemView[] items = new BottomNavItemView[0];
    private OnBottomItemClickedListener listener;

    public SpaceBisectBottomNavMenu(Context context) {
        super(context);
    }

    public SpaceBisectBottomNavMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the four items from the yin_nav_* resources. */
    public void init() {
        // init can be called again; clearing first stops a second call from appending a second row
        // of items.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] labels = getResources().getStringArray(R.array.yin_nav_labels);
        // The item count follows the string array, so the bar has as many items as there are
        // labels.
        items = new BottomNavItemView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            BottomNavItemView item = new BottomNavItemView(getContext());
            item.selectedIconRes = R.drawable.shape_nav_active;
            item.normalIconRes = R.drawable.shape_nav_inactive;
            item.selectedColor = ContextCompat.getColor(getContext(), R.color.orange_FF6501);
            item.normalColor = ContextCompat.getColor(getContext(), R.color.gray_666);
            item.setLabel(labels[i], 0);
            item.hideBadge();
            // The lambda needs a final copy, because the loop variable changes after the listener
            // is created.
            final int position = i;
            item.setOnClickListener(v -> {
                // Restyling happens before the callback, so the listener already sees the tapped
                // item as selected.
                selectItem(position);
                if (listener != null) listener.onBottomItemClicked(position);
            });
            items[i] = item;
            // A width of 0 with weight 1 gives every item an equal share of the bar's width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * A position outside 0..length-1 leaves every item in the normal state.
     */
    public void selectItem(int position) {
        for (int i = 0; i < items.length; i++) {
            if (i == position) items[i].applySelectedState();
            else items[i].applyNormalState();
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    public void setOnItemClickedListener(OnBottomItemClickedListener listener) {
        this.listener = listener;
    }

    public void showBadge(int position) {
        // Out-of-range positions are ignored; the badge is shown with a count of 1 and empty text.
        if (position >= 0 && position < items.length) items[position].setBadge(1, "");
    }

    public void hideBadge(int position) {
        if (position >= 0 && position < items.length) items[position].hideBadge();
    }
}
