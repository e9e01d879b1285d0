package app.imageviewer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import b.b.h0;

import f.m2.t.i0;

import j.d.a.d_2;
import j.d.a.e_2;

/**
 * @description 图片查看器 ViewPager 的适配器
 */
public final class ImageViewerAdapter extends PagerAdapter {
    @d_2
    public final Uri[] uris;
    @e_2
    public ImageLoader imageLoader;
    @e_2
    public ItemClickListener clickListener;
    /**
     * One slot per page, filled in instantiateItem; getImageView returns null for pages not yet
     * created.
     */
    public final ImageView[] imageViews;

    public ImageViewerAdapter(@d_2 Uri[] uris) {
        super();
        this.uris = uris;
        this.imageViews = new ImageView[uris.length];
    }

    public final void setImageLoader(@e_2 ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @e_2
    public final ImageView getImageView(int position) {
        return imageViews[position];
    }

    @e_2
    public final ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    @e_2
    public final ItemClickListener getClickListener() {
        return clickListener;
    }

    @d_2
    public final Uri[] getUris() {
        return uris;
    }

    public final void setClickListener(@e_2 ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * instantiateItem returns the page frame itself as its key, so the view and the key are
     * compared directly.
     */
    @Override
    public boolean isViewFromObject(@d_2 View view, @d_2 Object object) {
        i0.f(view, "view");
        i0.f(object, "object");
        return i0.a(view,object);
    }

    @Override
    public int getCount() {
        return this.uris.length;
    }

    @Override
    public void destroyItem(@d_2 ViewGroup container, int position, @d_2 Object object) {
        i0.f(container, "container");
        i0.f(object, "object");
        container.removeView((View) object);
    }

    @Override
    @d_2
    public Object instantiateItem(@d_2 ViewGroup container, int position) {
        i0.f (container,"container");
        // Size is read once per page; before the pager is measured both are 0 and handleDrawable
        // falls back to a content-sized height.
        final int width = container.getMeasuredWidth();
        final int height = container.getMeasuredHeight();
        Log.d(">>>>","containerWidth: "+width);
        final FrameLayout layout = new FrameLayout(container.getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        layout.setBackgroundColor(-16777216);
        container.addView(layout);
        // The image view handles its own taps, so this fires only for taps on the frame around the
        // image.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ItemClickListener listener = ImageViewerAdapter.this.getClickListener();
                if (listener != null) {
                    i0.a(it, "it");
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
                    i0.a(it, "it");
                    listener.onClick(it);
                }

            }
        });
        layout.addView(imageView);
        // The same shared instance is set each time, so repeated calls only re-set it.
        container.setOnClickListener(ContainerClickListener.INSTANCE);
        this.imageViews[position] = imageView;

        // Read at page creation; without a loader the page stays blank, and a later setImageLoader
        // affects only pages created afterwards.
        final ImageLoader loader = this.imageLoader;
        if (loader != null) {
            Context context = container.getContext();
            i0.a(context, "container.context");
            loader.load(context, this.uris[position], new LoaderCallback() {
                @Override
                public void onLoadFailed(@d_2 Drawable errorDrawable) {
                    i0.f(errorDrawable, "errorDrawable");
                    handleDrawable(imageView, errorDrawable, width, height);
                }

                @Override
                public void onLoadStarted(@h0 @d_2 Drawable placeholder) {
                    i0.f(placeholder, "placeholder");
                    // The placeholder is not shown; the image view stays empty until success or
                    // failure.
                    LoaderCallback.DefaultLoaderCallbacks.onLoadStarted(this, placeholder);
                }

                @Override
                public void onImageReady(@d_2 Drawable drawable) {
                    i0.f(drawable, "drawable");
                    handleDrawable(imageView, drawable, width, height);
                }
            });
        }

        return layout;
    }

    /**
     * Sizes the image to the container width, keeping its aspect ratio, and centers it. E.g.
     * container 1080 wide, image 540x960: ratio 2, height 1920.
     */
    public final void handleDrawable(@d_2 ImageView imageView, @d_2 Drawable drawable, int containerWidth, int containerHeight) {
        i0.f(imageView, "imageView");
        i0.f(drawable, "drawable");
        imageView.setImageDrawable(drawable);
        FrameLayout.LayoutParams lp;
        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();
        if (containerWidth > 0 && containerHeight > 0) {
            float w = (float) containerWidth * 1.0F;
            float ratio = w / (float) imgWidth;
            float imageviewHeight = ratio * (float) imgHeight;
            lp = new FrameLayout.LayoutParams(containerWidth, (int) imageviewHeight);
            Log.d("onImageReady", "imageview height: " + imageviewHeight);
        } else {
            // Unmeasured container: full width, height taken from the content.
            lp = new FrameLayout.LayoutParams(-1, -2);
        }

        lp.gravity = 17;
        imageView.setLayoutParams(lp);
        Log.d("onImageReady", "width:" + imgWidth + ", height:" + imgHeight);
    }
}
