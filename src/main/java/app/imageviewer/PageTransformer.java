/*
 * Adapts Glide to the viewer's loader interface. Each load uses a CustomTarget that forwards
 * start, failure and success to the page's LoaderCallback.
 */
package app.imageviewer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The viewer's image loader: loads a page's image with Glide and reports start, failure and the
 * ready drawable to the page's callback.
 */
public final class PageTransformer implements ImageLoader {
    @Override
    public void load(Context context, Uri uri, final LoaderCallback callback) {
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // A null drawable is replaced by a transparent ColorDrawable, so the start and
                // failure drawables handed to the callback are never null.
                callback.onLoadStarted(placeholder != null ? placeholder : new ColorDrawable(0));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable != null ? errorDrawable : new ColorDrawable(0));
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callback.onImageReady(resource);
            }

            // Clearing the target does not notify the callback.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
