/*
 * Works as a window insets listener that pads a view's bottom by the system window inset and then
 * consumes the insets; one shared stateless instance is used.
 */
package com.dorranix.yin.home.chat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the bottom of the view by the window insets.
 */
public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    public static final BottomInsetsListener instance;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (view != null) {
            // Left, top and right padding are set to 0, which replaces any padding given in the
            // layout.
            view.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        }

        // Consuming the insets keeps them from being passed on to the view's children.
        return insets.consumeSystemWindowInsets();
    }

    static {
        instance = new BottomInsetsListener();
    }
}
