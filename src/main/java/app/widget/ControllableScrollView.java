/*
 * NestedScrollView whose interception of move gestures is switched by the needScroll flag, so
 * children can receive drags while scrolling is turned off. It also keeps a lazily built cache of
 * child views looked up by id.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * @description 可控制手势事件的 NestedScrollView
 */
public final class ControllableScrollView extends NestedScrollView {

    /**
     * Starts true, so by default the view intercepts every move event.
     */
    public boolean needScroll = true;

    public ControllableScrollView(@NotNull Context context) {
        this(context, null);
    }

    public ControllableScrollView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllableScrollView(@NotNull Context context,@Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Created on first lookup; keys are view ids boxed as Integer.
     */
    public HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        // A failed lookup stores null, so the next call for that id searches the hierarchy again.
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }

    public final boolean isNeedScroll() {
        return this.needScroll;
    }

    public final void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    /**
     * For ACTION_MOVE the flag alone decides and super is skipped; every other action goes through
     * NestedScrollView's normal interception, and a null event is not treated as a move.
     */
    @Override
    public boolean onInterceptTouchEvent(@Nullable MotionEvent event) {
        Integer action = event != null ? event.getAction() : null;
        boolean intercepted = false;
        // 移动事件 (ACTION_MOVE) 由 needScroll 决定是否拦截
        if (Boolean.valueOf(action != null && action == 2)) {
            // True intercepts each move at once, taking it from children; false leaves all moves
            // to them.
            return this.needScroll;
        } else if (super.onInterceptTouchEvent(event)) {
            intercepted = true;
        }

        return intercepted;
    }

}
