/*
 * One bottom-navigation item that inflates an icon, label and badge layout into this frame. All
 * three constructors go through init. applySelectedState and applyNormalState swap the icon and
 * label color using the four public state fields, so those fields must be assigned before either
 * state is applied. The badge shows only for a positive count, with whatever text the caller
 * supplies.
 */
package app.widget.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorranix.currencypro.main.R;

/**
 * @ClassName BottomNavItemView
 * @Description 底部导航Item
 */
public class BottomNavItemView extends FrameLayout {
    public ImageView iconView;
    public TextView labelView;
    public TextView badgeView;
    public int selectedIconRes, normalIconRes;
    public int selectedColor, normalColor;
    public int badgeInt;

    public BottomNavItemView(Context context) {
        super(context);
        init(context);
    }

    public BottomNavItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflating with this as the root attaches the layout directly to the frame, so the
        // findViewById calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_nav_menu, this);
        iconView = findViewById(R.id.ivIcon);
        labelView = findViewById(R.id.tvLabel);
        badgeView = findViewById(R.id.tvBadge);

        iconView.setBackground(null);
    }

    /**
     * textSize is only logged; the label keeps its size from the layout.
     */
    public void setLabel(String text, int textSize) {
        Log.d(">>>>", "text size:" + textSize);
        labelView.setText(text);
    }

    /**
     * The count is stored even when it is 0 or negative, and getBadgeInt returns it unchanged. The
     * text is shown as given, so a count of 120 can be displayed as "99+".
     */
    public void setBadge(int count, String text) {
        this.badgeInt = count;
        if (count > 0) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(text);
        } else {
            hideBadge();
        }
    }

    public int getBadgeInt() {
        return badgeInt;
    }

    public void hideBadge() {
        badgeView.setVisibility(GONE);
    }

    public void hideLabel() {
        labelView.setVisibility(GONE);
    }

    /**
     * The background is cleared on each state change, so only the chosen image resource shows.
     */
    public void applySelectedState() {
        iconView.setBackground(null);
        iconView.setImageResource(selectedIconRes);
        labelView.setTextColor(selectedColor);
    }

    public void applyNormalState() {
        iconView.setBackground(null);
        iconView.setImageResource(normalIconRes);
        labelView.setTextColor(normalColor);
    }
}
