/*
 * Logs the padding of the view it is attached to whenever window insets arrive, then returns the
 * insets with system window insets consumed, one shared instance serving all callers.
 */
package app.comment.ui;

import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsLogListener implements OnApplyWindowInsetsListener {
    public static final InsetsLogListener INSTANCE = new InsetsLogListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Log.d(">>>>", "paddingTop: " + v.getPaddingTop() + ", paddingBottom: " + v.getPaddingBottom());
        return insets.consumeSystemWindowInsets();
    }
}
