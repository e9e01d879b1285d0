/*
 * Lets an image loader report the start, failure and success of a load, each with a drawable. The
 * nested holder gives default bodies that only null-check the drawable; ImageViewerAdapter uses
 * the start default.
 */
package app.imageviewer;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface LoaderCallback {
    void onLoadFailed(@NonNull  @NotNull Drawable errorDrawable);

    void onLoadStarted(@NonNull  @NotNull Drawable placeholder);

    void onImageReady(@NonNull  @NotNull Drawable drawable);

    public static final class DefaultLoaderCallbacks {

        public static void onLoadFailed(LoaderCallback loaderCallback, @NonNull  @NotNull Drawable errorDrawable) {
            Intrinsics.checkParameterIsNotNull(errorDrawable, "errorDrawable");
        }

        public static void onLoadStarted(LoaderCallback loaderCallback, @NonNull  @NotNull Drawable placeholder) {
            Intrinsics.checkParameterIsNotNull(placeholder, "placeholder");
        }
    }
}
