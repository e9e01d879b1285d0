/*
 * Detects the soft keyboard from window layout changes and shows a target view above it, hiding it
 * again when the keyboard closes. As a global layout listener, each layout pass runs updateLayout,
 * which measures the keyboard as the drop of the visible frame bottom from the first bottom it
 * saw. When the keyboard appears, the target is made visible and plays a 500 ms fade-and-slide.
 * When the animation ends, the target's bottom margin is set and the EditText is focused. Static
 * helpers drive the keyboard through InputMethodManager and expose the adjuster's members to the
 * animation listener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class KeyboardAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * All three animation fields are rebuilt on every show; animationSet is kept so that a hide
     * can cancel an unfinished show.
     */
    public TranslateAnimation translateAnimation;
    public AlphaAnimation alphaAnimation;
    public AnimationSet animationSet;


    public Window window;
    public EditText editText;
    public View targetView;
    /**
     * Baseline frame bottom taken at the first measurement; 0 means no measurement has been taken
     * yet.
     */
    public int fullHeight;
    /**
     * Last measured keyboard height in pixels; it is read again when the show animation ends, so
     * it reflects the latest layout pass.
     */
    public int keyboardHeight;
    public int visibleBottom;

    /**
     * Both constructors leave fullHeight at 0 so that the first measurement sets the baseline.
     */
    public KeyboardAdjuster(Window window, View targetView, EditText editText) {
        this.window = window;
        this.targetView = targetView;
        this.editText = editText;
        fullHeight = 0;
        visibleBottom = 0;
    }

    public KeyboardAdjuster(Activity activity, View targetView, EditText editText) {
        this.window = activity.getWindow();
        this.targetView = targetView;
        this.editText = editText;
        fullHeight = 0;
        visibleBottom = 0;
    }

    @Override
    public void onGlobalLayout() {
        // Every layout pass re-measures, but updateLayout only does work when the target's
        // visibility has to change.
        updateLayout();
    }

    public void hideTarget() {
        if (targetView != null) {
            // GONE is not VISIBLE either, so the next keyboard show animates the target back in.
            targetView.setVisibility(View.GONE);
        }
    }

    /**
     * 键盘弹出时以动画显示目标视图，键盘收起时隐藏目标视图
     */
    public void updateLayout() {
        keyboardHeight = computeKeyboardHeight();
        // The height is measured even without a target, which keeps the baseline and
        // keyboardHeight current.
        if (targetView == null) return;

        if (keyboardHeight > 0) {
            // This check limits the animation to one run per keyboard show; later layout passes
            // while the keyboard is open see VISIBLE and do nothing.
            if (targetView.getVisibility() != View.VISIBLE) {
                targetView.setVisibility(View.VISIBLE);
                // The margin is reset to 0 and the view pinned to the parent's bottom, so the
                // animation starts from the bottom edge.
                setBottomMargin(0);
                // 父视图含可滚动容器时从下方滑入，否则向上移动
                if (hasScrollableParent()) {
                    // Starts one view-height below its place and ends at it.
                    translateAnimation = new TranslateAnimation(0, 0, targetView.getHeight(), 0);
                } else {
                    // Starts at its place and rises by its own height; a 300 px view ends 300 px
                    // higher until clearAnimation snaps it back.
                    translateAnimation = new TranslateAnimation(0, 0, 0, -targetView.getHeight());
                }
                alphaAnimation = new AlphaAnimation(0f, 1f);
                // true makes the fade and the slide share one interpolator.
                animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // clearAnimation drops the transform, so the view is back at its layout
                        // place before the margin moves it for real.
                        targetView.clearAnimation();

                        // 有可滚动容器时，仅在 adjustPan 模式下按键盘高度设置底部边距
                        if (isTargetScrollable(KeyboardAdjuster.this)) {
                            // softInputMode also carries state bits, so this equality holds only
                            // when the mode is ADJUST_PAN with no state flag set. ADJUST_PAN
                            // combined with a state flag falls through to a margin of 0.
                            if (getWindow(KeyboardAdjuster.this).getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
                                applyBottomMargin(KeyboardAdjuster.this, getKeyboardHeight(KeyboardAdjuster.this));
                            } else {
                                applyBottomMargin(KeyboardAdjuster.this, 0);
                            }
                        } else {
                            // A bottom margin equal to the keyboard height lifts the target by
                            // that much; an 800 px keyboard gives an 800 px margin.
                            applyBottomMargin(KeyboardAdjuster.this, getKeyboardHeight(KeyboardAdjuster.this));
                        }

                        getEditText(KeyboardAdjuster.this).requestFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.setDuration(500);
                targetView.startAnimation(animationSet);
            }
        } else {
            // A hide that arrives during the 500 ms show cancels it before the view is made
            // invisible.
            if (animationSet != null && !animationSet.hasEnded()) {
                animationSet.cancel();
            }
            // 键盘收起，隐藏目标视图
            targetView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Only FrameLayout and RelativeLayout params are handled, each pinned to the bottom with the
     * given margin; with any other parent type the view is left unchanged.
     */
    private void setBottomMargin(int size) {
        if (targetView == null) return;

        if (targetView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
            params.setMargins(0, 0, 0, size);
            params.gravity = Gravity.BOTTOM;
            targetView.setLayoutParams(params);
        } else if (targetView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
            params.setMargins(0, 0, 0, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            targetView.setLayoutParams(params);
        }
    }

    public int computeKeyboardHeight() {
        Rect visibleDisplayFrame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleDisplayFrame);
        // 第一次启动时，没有键盘，fullHeight为0，此时设置其为当前窗口底部的可见值
        if (fullHeight == 0) {
            fullHeight = visibleDisplayFrame.bottom;
        }
        visibleBottom = visibleDisplayFrame.bottom;
        // Example: a baseline of 2000 and a visible bottom of 1200 give 800; back at 2000 the
        // result is 0. If the first measurement came while the keyboard was open, the baseline
        // would be 1200 and later values would be 0 or negative, both treated as hidden.
        return fullHeight - visibleBottom;
    }

    private boolean hasScrollableParent() {
        if (targetView == null) return false;

        // The scan covers the parent itself, the target and its siblings, because
        // containsScrollable descends into every child.
        ViewParent parent = targetView.getParent();

        if (parent instanceof ViewGroup) {
            return containsScrollable((ViewGroup) parent);
        }

        return false;
    }

    /**
     * Depth-first search that stops at the first ScrollView, NestedScrollView or RecyclerView. The
     * parameter shadows the field of the same name.
     */
    private boolean containsScrollable(View targetView) {
        if (targetView instanceof ScrollView
                || targetView instanceof androidx.core.widget.NestedScrollView
                || targetView instanceof RecyclerView) {
            return true;
        } else {
            boolean result = false;
            if (targetView instanceof ViewGroup) {
                ViewGroup list = (ViewGroup) targetView;
                for (int i = 0; i < list.getChildCount(); i++) {
                    result = containsScrollable(list.getChildAt(i));
                    if (result) break;
                }
            }
            return result;
        }
    }

    public static void showKeyboardDelayed(Activity activity, final EditText editText, long delay) {
        editText.requestFocus();
        // Focus is taken at once, and the keyboard is requested delay ms later through the view's
        // message queue.
        editText.postDelayed(() -> showKeyboard(activity, editText), delay);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A toggle shows the keyboard if it is hidden and hides it if it is shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without a focused view that holds a window token there is no window to hide the keyboard
        // from, so the call is skipped.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            // 如果当前有视图获得焦点，则隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 根据view所在的窗口隐藏软键盘
     */
    public static void hideKeyboardFromView(Activity activity, View view) {
        InputMethodManager inputMethodManager
                = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so it does not depend on which view currently has
        // focus.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * These static accessors give the animation listener in updateLayout the adjuster's members
     * through KeyboardAdjuster.this.
     */
    public static boolean isTargetScrollable(KeyboardAdjuster adjuster) {
        return adjuster.hasScrollableParent();
    }

    public static Window getWindow(KeyboardAdjuster adjuster) {
        return adjuster.window;
    }

    public static int getKeyboardHeight(KeyboardAdjuster adjuster) {
        return adjuster.keyboardHeight;
    }

    public static EditText getEditText(KeyboardAdjuster adjuster) {
        return adjuster.editText;
    }

    public static void applyBottomMargin(KeyboardAdjuster adjuster, int size) {
        adjuster.setBottomMargin(size);
    }

    public static View getTargetView(KeyboardAdjuster adjuster) {
        return adjuster.targetView;
    }
}
