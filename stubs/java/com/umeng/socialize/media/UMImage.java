// Stand-in for UMeng's share image (the UMeng social SDK is not served): keeps what the image is made from.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final String url;
    public final int resId;
    public final Bitmap bitmap;

    public UMImage(Context context, String url) { this.url = url; this.resId = 0; this.bitmap = null; }

    public UMImage(Context context, int resId) { this.url = null; this.resId = resId; this.bitmap = null; }

    public UMImage(Context context, Bitmap bitmap) { this.url = null; this.resId = 0; this.bitmap = bitmap; }
}
