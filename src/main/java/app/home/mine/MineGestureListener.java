/*
 * Logs touch-down and fling callbacks from a GestureDetector under a fixed tag. onDown returns
 * true so the detector keeps reporting the rest of the gesture, while onFling returns false and
 * leaves every fling unconsumed.
 */
package app.home.mine;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MineGestureListener extends GestureDetector.SimpleOnGestureListener {
    @NotNull
    public final String tag = "MineGestureDetector";

    @NotNull
    public final String getTag() {
        return this.tag;
    }

    @Override
    public boolean onDown(@Nullable MotionEvent motionEvent) {
        Log.d(tag, "onDown: " + (motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null));
        return true;
    }

    @Override
    public boolean onFling(@Nullable MotionEvent motionEvent, @Nullable MotionEvent motionEvent2, float f2, float f3) {
        Log.d(tag, "onFling");
        return false;
    }
}
