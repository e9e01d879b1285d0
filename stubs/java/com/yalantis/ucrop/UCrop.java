// Stand-in for uCrop (the AndroidX build is not served): starts UCropActivity, which crops the
// source to the aspect ratio without a UI and writes the JPEG to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String EXTRA_MAX_SIZE = "com.yalantis.ucrop.MaxBitmapSize";
    static final String EXTRA_FREE = "com.yalantis.ucrop.FreeStyleCrop";
    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x).putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtra(EXTRA_QUALITY, options.quality).putExtra(EXTRA_MAX_SIZE, options.maxSize).putExtra(EXTRA_FREE, options.freeStyle);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(intent).setClass(context, UCropActivity.class);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        int quality = 90;
        int maxSize = 0;
        boolean freeStyle;

        /**
         * Ignored in this stub, unlike uCrop, which encodes the output in this format.
         * setStatusBarColor and setToolbarColor below are ignored too, where uCrop colours its
         * crop screen.
         */
        public void setCompressionFormat(Bitmap.CompressFormat format) {
        }

        public void setCompressionQuality(int quality) {
            this.quality = quality;
        }

        public void setMaxBitmapSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyle = enabled;
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }
    }
}
