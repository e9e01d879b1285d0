/*
 * Supplies ViewPager pages for a fixed array of image URIs, one page per URI. Each page is a
 * black, full-size FrameLayout holding a centre-cropped ImageView, and taps on either the frame or
 * the image go to the optional ItemClickListener. When an ImageLoader is set before a page is
 * built, it is asked to load that page's URI. Its callback hands the loaded or error drawable to
 * handleDrawable, which sizes the ImageView to the container width. Built ImageViews are kept by
 * position so callers can reach them through getImageView.
 */
package app.imageviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 图片查看器 ViewPager 的适配器
 */
public final class ImageViewerAdapter extends PagerAdapter {
    /**
     * Fixed for the adapter's life; its length is the page count and the size of imageViews.
     */
    @NotNull
    public final Uri[] uris;
    /**
     * Read only when a page is instantiated, so it must be set before pages are built to affect
     * them.
     */
    @Nullable
    public ImageLoader imageLoader;
    @Nullable
    public ItemClickListener clickListener;
    /**
     * Same length as uris; a slot stays null until instantiateItem builds that page.
     */
    public final ImageView[] imageViews;

    public ImageViewerAdapter(@NotNull Uri[] uris) {
        super();
        this.uris = uris;
        this.imageViews = new ImageView[uris.length];
    }

    public final void setImageLoader(@Nullable ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Nullable
    public final ImageView getImageView(int position) {
        // Returns null for a page not built yet; a position outside 0 to count minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return imageViews[position];
    }

    @Nullable
    public final ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    @Nullable
    public final ItemClickListener getClickListener() {
        return clickListener;
    }

    @NotNull
    public final Uri[] getUris() {
        return uris;
    }

    public final void setClickListener(@Nullable ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // instantiateItem returns the page's FrameLayout itself as the key, so a page view matches
        // its key only when they are equal.
        return Intrinsics.areEqual(view,object);
    }

    @Override
    public int getCount() {
        return this.uris.length;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // The key is the FrameLayout from instantiateItem, so removing it drops the whole page,
        // image included.
        container.removeView((View) object);
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container,"container");
        // Sizes are captured once, here; if the container is not measured yet, both are 0 and
        // handleDrawable falls back to match-parent width and wrap-content height.
        final int width = container.getMeasuredWidth();
        final int height = container.getMeasuredHeight();
        Log.d(">>>>","containerWidth: "+width);
        final FrameLayout layout = new FrameLayout(container.getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        container.addView(layout);
        // Forwards taps on the black area around the image; the listener is read at click time, so
        // one set after the page is built still receives them.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ItemClickListener listener = ImageViewerAdapter.this.getClickListener();
                if (listener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    listener.onClick(it);
                }

            }
        });
        final ImageView imageView = new ImageView(container.getContext());
        // scaleType 表示图片的缩放方式
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.d(">>>>","imageView.setOnClickListener");
                ItemClickListener listener = ImageViewerAdapter.this.getClickListener();
                if (listener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    listener.onClick(it);
                }

            }
        });
        layout.addView(imageView);
        // Reassigned on every page build; it only logs and never reaches the ItemClickListener.
        container.setOnClickListener(ContainerClickListener.INSTANCE);
        // Overwrites any ImageView stored earlier for this position when the page is rebuilt.
        this.imageViews[position] = imageView;

        // Without a loader the page stays black with an empty ImageView.
        final ImageLoader loader = this.imageLoader;
        if (loader != null) {
            Context context = container.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "container.context");
            loader.load(context, this.uris[position], new LoaderCallback() {
                @Override
                public void onLoadFailed(@NotNull Drawable errorDrawable) {
                    Intrinsics.checkParameterIsNotNull(errorDrawable, "errorDrawable");
                    handleDrawable(imageView, errorDrawable, width, height);
                }

                @Override
                public void onLoadStarted(@NonNull @NotNull Drawable placeholder) {
                    Intrinsics.checkParameterIsNotNull(placeholder, "placeholder");
                    // Only the default null check runs, so the placeholder is never put into the
                    // ImageView.
                    LoaderCallback.DefaultLoaderCallbacks.onLoadStarted(this, placeholder);
                }

                @Override
                public void onImageReady(@NotNull Drawable drawable) {
                    Intrinsics.checkParameterIsNotNull(drawable, "drawable");
                    handleDrawable(imageView, drawable, width, height);
                }
            });
        }

        return layout;
    }

    /**
     * Shows the drawable, then sets the ImageView to the full container width with a height scaled
     * by the drawable's aspect ratio, centred in the page. Example: a 1080 by 1920 container and a
     * 540 by 960 drawable give ratio 2.0 and a 1080 by 1920 view; a 1000 by 500 drawable gives
     * ratio 1.08 and a 1080 by 540 view, centred vertically.
     */
    public final void handleDrawable(@NotNull ImageView imageView, @NotNull Drawable drawable, int containerWidth, int containerHeight) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        imageView.setImageDrawable(drawable);
        FrameLayout.LayoutParams lp;
        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();
        if (containerWidth > 0 && containerHeight > 0) {
            float w = (float) containerWidth * 1.0F;
            float ratio = w / (float) imgWidth;
            float imageviewHeight = ratio * (float) imgHeight;
            // The cast truncates the scaled height, so 540.9 becomes 540.
            lp = new FrameLayout.LayoutParams(containerWidth, (int) imageviewHeight);
            Log.d("onImageReady", "imageview height: " + imageviewHeight);
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // Centres the image in the black frame when its scaled height is shorter than the page.
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        Log.d("onImageReady", "width:" + imgWidth + ", height:" + imgHeight);
    }
}
