// Stand-in for esafirm android-image-picker (JitPack only, not served): opens the system image
// chooser (ACTION_GET_CONTENT) and hands the chosen images back as files copied into the cache dir.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.features.imageloader.ImageLoader;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static final int RC_IMAGE_PICKER = 553;
    private static Context appContext;
    private final Activity activity;
    private boolean multi;
    private int limit = Integer.MAX_VALUE;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The chosen images; content the app cannot read by path is copied to a cache file first. */
    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        if (data == null) return images;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        for (Uri uri : uris) {
            String path = toPath(uri, images.size());
            if (path != null) images.add(new Image(path));
        }
        return images;
    }

    private static String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (appContext == null) return null;
        File out = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * These six setters ignore their argument in this stub, while the library uses them to
     * configure its own picker screen: return mode, title, folder view, camera tile, thumbnail
     * loader and preselected images.
     */
    public ImagePicker returnMode(ReturnMode mode) { return this; }
    public ImagePicker toolbarImageTitle(String title) { return this; }
    public ImagePicker folderMode(boolean folderMode) { return this; }
    public ImagePicker showCamera(boolean show) { return this; }
    public ImagePicker imageLoader(ImageLoader loader) { return this; }
    public ImagePicker origin(ArrayList<Image> images) { return this; }

    public ImagePicker single() {
        multi = false;
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    /**
     * The cap is not enforced here. It only decides, in start, whether multiple selection is
     * offered, and getImages returns every image picked, whereas the library stops selection at
     * the limit.
     */
    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && limit > 1);
        activity.startActivityForResult(Intent.createChooser(intent, null), RC_IMAGE_PICKER);
    }
}
