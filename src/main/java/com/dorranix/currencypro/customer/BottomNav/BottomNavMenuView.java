/*
 * Builds a horizontal row of equally weighted navigation items from XML attributes: parallel
 * arrays of active icons, inactive icons and labels, plus shared label size and colours. Each
 * item's array index becomes its view id, so a click maps straight back to a position. onClick
 * marks that item selected and all others normal, then tells the single registered listener. Badge
 * calls are forwarded to the item at a position. Items exist only when a constructor that takes an
 * AttributeSet ran; the one-argument constructor leaves itemCount at 0 and items null.
 */
package com.dorranix.currencypro.customer.BottomNav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.widget.nav.BottomNavItemView;

import com.dorranix.currencypro.main.R;

public class BottomNavMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * Number of items built, equal to the length of each of the three attribute arrays; the
     * position methods bound-check against it rather than items.length.
     */
    public int itemCount;
    public BottomNavItemView[] items;

    public BottomNavMenuView(Context context) {
        super(context);
    }

    public BottomNavMenuView(Context context, @Nullable AttributeSet attrs) throws Exception {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public BottomNavMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    /**
     * Reads the styleable arrays and builds one child per entry. Both icon arrays must be
     * non-empty, and the icon and label arrays must have equal lengths. Either check throws before
     * any child is added.
     */
    private void initFromAttributes(AttributeSet attrs) throws Exception{
        Log.d(">>>>", "init");
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNavMenuView);
        TypedArray iconsActive, iconsInactive;
        try {
            int iconsActiveId = a.getResourceId(R.styleable.BottomNavMenuView_iconActiveArr, 0);
            iconsActive = getResources().obtainTypedArray(iconsActiveId);
            int iconsInactiveId = a.getResourceId(R.styleable.BottomNavMenuView_iconInactiveArr, 0);
            iconsInactive = getResources().obtainTypedArray(iconsInactiveId);
            if (iconsActive.length() == 0) {
                throw new NullPointerException("active icon can not be null");
            }
            if (iconsInactive.length() == 0) {
                throw new NullPointerException("inactive icon can not be null");
            }
            CharSequence[] labelArr = a.getTextArray(R.styleable.BottomNavMenuView_textArr);
            // Example: three active icons, three inactive icons and two labels produce a message
            // ending in 3:3:2, and no item is built.
            if (iconsActive.length() != iconsInactive.length() || iconsActive.length() != labelArr.length) {
                throw new Exception("active and inactive icons' size are not equal, " + iconsActive.length() + ":" + iconsInactive.length() + ":" + labelArr.length);
            }
            // Missing attributes fall back to showing labels, text size 0 and colour 0, which is
            // fully transparent.
            boolean showLabel = a.getBoolean(R.styleable.BottomNavMenuView_showLabel, true);
            int textSize = a.getDimensionPixelSize(R.styleable.BottomNavMenuView_textSize, 0);
            int textActiveColor = a.getColor(R.styleable.BottomNavMenuView_textActiveColor, 0);
            int textInactiveColor = a.getColor(R.styleable.BottomNavMenuView_textInactiveColor, 0);
            Log.d(">>>>", "inactiveTextColor:" + textInactiveColor);

            itemCount = iconsActive.length();
            items = new BottomNavItemView[itemCount];
            // Width 0 with weight 1 splits the row evenly: four items in a 1080 px wide view with
            // no padding get 270 px each.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            for (int i = 0; i < itemCount; i++) {
                int activeIconRes = iconsActive.getResourceId(i, 0);
                int inactiveIconRes = iconsInactive.getResourceId(i, 0);
                String label = labelArr[i].toString();
                items[i] = new BottomNavItemView(getContext(), attrs);
                items[i].selectedIconRes = activeIconRes;
                items[i].normalIconRes = inactiveIconRes;
                items[i].selectedColor = textActiveColor;
                items[i].normalColor = textInactiveColor;
                // the item index doubles as the view id, read back in onClick
                items[i].setId(i);
                items[i].setOnClickListener(this);
                if (showLabel) {
                    items[i].setLabel(label, textSize);
                } else {
                    items[i].hideLabel();
                }
                addView(items[i], layoutParams);
            }
            // Only the resource ids were needed, and they are already copied into the items, so
            // the arrays can be released here.
            iconsActive.recycle();
            iconsInactive.recycle();
        } finally {
            a.recycle();
        }

        this.setGravity(Gravity.CENTER);
    }

    /**
     * Out-of-range positions throw here, while the badge methods below ignore them. Position i
     * gets applySelectedState() and every other item gets applyNormalState().
     */
    public void selectItem(int position) {
        if (position < 0 || position >= itemCount) {
            throw new ArrayIndexOutOfBoundsException(position + "");
        }
        for (int i = 0; i < itemCount; i++) {
            if (position == i) {
                items[i].applySelectedState();
            } else {
                items[i].applyNormalState();
            }
        }
    }

    /**
     * Returns 0 for a position outside 0..itemCount-1, the same value an item may report for its
     * own badge.
     */
    public int getBadge(int position) {
        if (position >= 0 && position < itemCount) {
            return items[position].getBadgeInt();
        }
        return 0;
    }

    public void setItemBadge(int position, int badge, String badgeCount) {
        if (position >= 0 && position < itemCount) {
            items[position].setBadge(badge, badgeCount);
        }
    }

    public void clearBadge(int position) {
        if (position >= 0 && position < itemCount) {
            items[position].hideBadge();
        }
    }

    @Override
    public void onClick(View v) {
        // Selection is updated before the listener runs, so the listener already sees the new
        // state on the items.
        selectItem(v.getId());
        if (onItemClickedListener != null) {
            onItemClickedListener.onBottomItemClicked(v.getId());
        }
    }

    public interface OnBottomItemClickedListener {
        void onBottomItemClicked(int position);
    }

    /**
     * Null until setOnItemClickedListener is called. Only one listener is held, and a later call
     * replaces the earlier one.
     */
    public OnBottomItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnBottomItemClickedListener l) {
        onItemClickedListener = l;
    }
}
