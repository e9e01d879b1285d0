package app.imageviewer;

import android.graphics.drawable.Drawable;

import b.b.h0;

import f.m2.t.i0;

import j.d.a.d_2;

public interface LoaderCallback {
    void onLoadFailed(@h0  @d_2 Drawable errorDrawable);

    void onLoadStarted(@h0  @d_2 Drawable placeholder);

    void onImageReady(@h0  @d_2 Drawable drawable);

    /**
     * No-op bodies that implementations may delegate to; they touch no view, so a placeholder
     * passed here is never displayed.
     */
    public static final class DefaultLoaderCallbacks {

        public static void onLoadFailed(LoaderCallback loaderCallback, @h0  @d_2 Drawable errorDrawable) {
            i0.f(errorDrawable, "errorDrawable");
        }

        public static void onLoadStarted(LoaderCallback loaderCallback, @h0  @d_2 Drawable placeholder) {
            i0.f(placeholder, "placeholder");
        }
    }
}
