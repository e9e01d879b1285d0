// Stand-in for uCrop's crop screen: no UI; centre-crops the input to the aspect ratio (unless
// free style), scales it down to the max size and saves it as JPEG to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops within onCreate and finishes at once, returning only the output Uri, or RESULT_CANCELED on
 * any failure; uCrop waits for the user, also returns the crop's aspect ratio, size and offsets,
 * and reports failures as UCrop.RESULT_ERROR.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bm;
            try (InputStream is = "file".equals(src.getScheme()) ? new FileInputStream(src.getPath()) : getContentResolver().openInputStream(src)) {
                bm = BitmapFactory.decodeStream(is);
            }
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            if (!in.getBooleanExtra(UCrop.EXTRA_FREE, false) && ax > 0 && ay > 0) {
                int w = bm.getWidth(), h = bm.getHeight();
                int cw = Math.min(w, Math.round(h * ax / ay)), ch = Math.min(h, Math.round(cw * ay / ax));
                bm = Bitmap.createBitmap(bm, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            int max = in.getIntExtra(UCrop.EXTRA_MAX_SIZE, 0);
            if (max > 0 && Math.max(bm.getWidth(), bm.getHeight()) > max) {
                float s = (float) max / Math.max(bm.getWidth(), bm.getHeight());
                bm = Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * s)), Math.max(1, Math.round(bm.getHeight() * s)), true);
            }
            try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath()) : getContentResolver().openOutputStream(dst)) {
                bm.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra(UCrop.EXTRA_QUALITY, 90), os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, dst));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
