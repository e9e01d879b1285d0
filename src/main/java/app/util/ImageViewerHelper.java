/*
 * Shows a full-screen image viewer over an activity's content view and hides it again. The string
 * overload of show parses URLs into Uris and passes them to the Uri overload. That overload
 * attaches the viewer layout to the content view if needed, shows the images from the given
 * position, and, when a fragment is given, has its view take focus so the back key hides the
 * viewer. anim then fades the layout in and blends the status bar from the stored colour towards
 * black. hide restores that colour. Because the helper is the layout's listener, clicks on the
 * viewer hide it too.
 */
package app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.base.BaseFragment;
import app.imageviewer.ItemClickListener;
import app.imageviewer.ImageViewerLayout;

import com.dorranix.currencypro.main.R;

import com.jaeger.library.StatusBarUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageViewerHelper implements ItemClickListener {
    /**
     * Created once in the constructor and reused for every show.
     */
    public ImageViewerLayout imageViewerLayout;
    /**
     * Holds a colour resource id, not a colour value, because it is resolved through
     * ContextCompat.getColor. When it is null, the status bar is left untouched by both anim and
     * hide.
     */
    @Nullable
    public Integer statusBarColor;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @NotNull
    public final Activity activity;
    public static final long animationDuration = 200L;

    public ImageViewerHelper(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.imageViewerLayout = new ImageViewerLayout(this.activity);
        this.imageViewerLayout.setImageViewerListener(this);
        // Starts hidden, so nothing is visible until show is called.
        this.imageViewerLayout.hide();
    }

    // Linear interpolation of each RGB channel from "from" towards "to".
    private final int blendColors(int from, int to, float ratio) {
        // Alpha is dropped and each channel is truncated. For example, a red channel going from
        // 200 to 0 at ratio 0.25 gives 200×0.75 + 0×0.25 = 150.
        float inverseRatio = 1.0F - ratio;
        float fromRed = (float)Color.red(from) * inverseRatio;
        float toRed = (float)Color.red(to) * ratio;
        float fromGreen = (float)Color.green(from) * inverseRatio;
        float toGreen = (float)Color.green(to) * ratio;
        float fromBlue = (float)Color.blue(from) * inverseRatio;
        float toBlue = (float)Color.blue(to) * ratio;
        return Color.rgb((int)(fromRed + toRed), (int)(fromGreen + toGreen), (int)(fromBlue + toBlue));
    }

    public final void anim() {
        // The fraction runs from 0 to 1 over animationDuration, which is 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Integer from = this.statusBarColor;
        Integer startColor;
        if (from != null) {
            // The start colour is resolved once, before the animation starts, and captured by the
            // listener below.
            startColor = ContextCompat.getColor(this.activity, from);
        } else {
            startColor = null;
        }
        int black = ContextCompat.getColor(this.activity, R.color.black);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                float ratio = it.getAnimatedFraction();
                Integer to = startColor;
                if (to != null) {
                    int c = ImageViewerHelper.this.blendColors(startColor, black, ratio);
                    // The status bar colour moves towards black while the alpha argument passed
                    // grows from 0 to 255 with the fraction.
                    StatusBarUtil.setColor(ImageViewerHelper.this.getActivity(), c, (int)(255.0F * ratio));
                }

                // The layout fades in whether or not a status bar colour is set.
                ImageViewerHelper.this.imageViewerLayout.setAlpha(ratio);
            }
        });
        animator.setDuration(animationDuration).start();
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Any click reported by the viewer layout closes it.
        this.hide();
    }

    /**
     * This relies on View.isShown, which is true only while the layout and all of its ancestors
     * are visible and it is attached.
     */
    public final boolean isShown() {
        return this.imageViewerLayout.isShown();
    }

    /**
     * Same result as isShown, under another name.
     */
    public final boolean isViewerShown() {
        return isShown();
    }

    /**
     * Same as hide, under another name.
     */
    public final void hideViewer() {
        hide();
    }


    @Nullable
    public final Integer getStatusBarColor() {
        return this.statusBarColor;
    }

    public final void setStatusBarColor(@Nullable Integer statusBarColor) {
        this.statusBarColor = statusBarColor;
    }


    public final void hide() {
        this.imageViewerLayout.hide();
        Integer colorInt = this.statusBarColor;
        if (colorInt != null) {
            int color = ContextCompat.getColor(this.activity, colorInt);
            // Restores the resolved colour, passing an alpha of 0.
            StatusBarUtil.setColor(this.activity, color, 0);
        }
    }


    public final void show(@NotNull Activity activity, @Nullable BaseFragment fragment, int position, @NotNull String[] urls) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(urls, "urls");
        // Each URL is parsed with Uri.parse in order, so position indexes the same image in both
        // arrays.
        Uri[] uris = new Uri[urls.length];
        int i = 0;
        for(int length = uris.length; i < length; ++i) {
            Uri uri = Uri.parse(urls[i]);
            uris[i] = uri;
        }
        show(activity, fragment, position, uris);
    }

    public static void show(ImageViewerHelper imageViewerHelper, Activity activity, BaseFragment fragment, int position, Uri[] uris, int mask, Object marker) {
        // When bit 2 of mask is set, the fragment is replaced by null. Other bits and the marker
        // are ignored. For example, mask 2 shows the images without the back-key handling.
        imageViewerHelper.show(activity, (mask & 2) != 0 ? null : fragment, position, uris);
    }
    public static void show(ImageViewerHelper imageViewerHelper, Activity activity, BaseFragment fragment, int position, String[] urls, int mask, Object marker) {
        imageViewerHelper.show(activity, (mask & 2) != 0 ? null : fragment, position, urls);
    }

    public final void show(@NotNull Activity activity, @Nullable BaseFragment fragment, int position, @NotNull Uri[] uris) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(uris, "uris");
        ViewGroup parent = (ViewGroup)activity.findViewById(android.R.id.content);
        // The layout is added only when it is not already a child of the content view, so repeated
        // shows reuse the one attached instance.
        if (!Intrinsics.areEqual(this.imageViewerLayout.getParent(), parent)) {
            parent.addView(this.imageViewerLayout);
        }

        this.imageViewerLayout.show(position, null, uris);
        View fragmentView = fragment != null ? fragment.getView() : null;
        if (fragmentView != null) {
            // Focusable in touch mode is needed so the requestFocus below can succeed on a touch
            // screen and the fragment view receives key events.
            fragmentView.setFocusableInTouchMode(true);
        }

        View view = fragment != null ? fragment.getView() : null;
        if (view != null) {
            view.requestFocus();
        }

        view = fragment != null ? fragment.getView() : null;
        if (view != null) {
            // Back key closes the viewer while it is shown.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    Intrinsics.checkExpressionValueIsNotNull(event, "event");
                    // The key is consumed only on a back key-down while the viewer is shown.
                    // Otherwise false is returned and the event gets normal handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && ImageViewerHelper.this.isShown()) {
                        ImageViewerHelper.this.hide();
                        handled = true;
                    }

                    return handled;
                }
            });
        }

        // Every show replays the fade-in and the status bar blend.
        this.anim();
    }

    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Has no members beyond its constructors; it backs the static Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
