/*
 * Connects the esafirm image picker to uCrop cropping. openPicker or openMultiPicker launches the
 * picker, and the host Activity forwards onActivityResult here along with a CropParams and a
 * listener. With cropping on, the first picked image is resolved to a MediaStore URI (or a file
 * URI if none is found) and sent to uCrop through startCrop. When uCrop returns, its output URI is
 * stored back in the CropParams and passed to onCropped. With cropping off, every path and its
 * MediaStore URI go to onPicked. selectedImages keeps the latest selection between calls and feeds
 * openMultiPicker, getSelectedPaths and removeImage.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import com.esafirm.imagepicker.model.Image;
import com.yalantis.ucrop.UCrop;

import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.features.imageloader.DefaultImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static final String TAG = "ImagePicker";
    /**
     * Replaced by each non-empty picker result. openMultiPicker passes it as origin, so earlier
     * picks appear pre-selected.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();

    public interface ImageResultListener {
        void onCropped(int targetWidth, Uri croppedFile);

        void onPicked(List<String> imagePaths, List<Uri> uris);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity
            , CropParams cropParams, ImageResultListener listener) {

        // Returns with nothing done if activity or cropParams is null, and this includes crop
        // results.
        if (activity == null || cropParams == null) {
            return;
        }

        // shouldHandle accepts only the picker's own result, so uCrop results fall through to the
        // else-if branch.
        if (com.esafirm.imagepicker.features.ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = com.esafirm.imagepicker.features.ImagePicker.getImages(data);
            // A null or empty result does nothing and leaves the previous selectedImages in place.
            if (images != null && images.size() > 0) {
                selectedImages.clear();
                selectedImages.addAll(images);
                if (cropParams.isCropping()) {
                    //单张处理
                    String path = images.get(0).getPath();
                    Uri uri1 = getMediaUriByPath(activity, path);

                    Uri uri2 = getMediaUriByName(activity, path);

                    Log.d(TAG, "uri1:" + (uri1 == null ? "" : uri1.toString())
                            + ", uri2:" + (uri2 == null ? "" : uri2.toString()));
                    //调起裁剪
                    cropParams.setSourceUri(uri1 != null ? uri1 : Uri.fromFile(new File(path)));
                    cropParams.setPath(path);
                    cropParams.setPending(false);
                    // A null fragment sends the uCrop result to the Activity, which must call this
                    // method again with the same cropParams so the output can be stored in it.
                    startCrop(activity, null, cropParams);
                } else {
                    //多张处理
                    List<String> imagePaths = new ArrayList<>();
                    List<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        String path = images.get(i).getPath();
                        imagePaths.add(path);
                        Uri uriTemp = getMediaUriByPath(activity, path);
                        // getMediaUriByPath returns null when no MediaStore row matches, so uris
                        // may hold nulls. It stays index-aligned with imagePaths.
                        uris.add(uriTemp);
                        Log.d(TAG, "path: " + path + ", uri:" + uris.toString());
                    }

                    // listener must be non-null on this path.
                    listener.onPicked(imagePaths, uris);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //裁剪后的结果
            cropParams.setSourceUri(UCrop.getOutput(data));
            Log.d(TAG, "result uri:" + cropParams.getSourceUri());
            // sourceUri now holds the crop output in place of the picked image. A null output
            // produces no callback.
            if (cropParams.getSourceUri() != null && listener != null) {
                listener.onCropped(cropParams.getTargetWidth(), cropParams.getSourceUri());
            }
        }
    }

    public static final void startCrop(@NonNull Activity activity, Fragment fragment, CropParams cropParams) {

        // The file name comes from targetWidth: 300 gives "300_tmp.jpg" in the cache dir. Crops
        // with the same width overwrite each other's output.
        String tmpCacheFileName = cropParams.getTargetWidth() + "_tmp.jpg";
        UCrop crop = UCrop.of(cropParams.getSourceUri(),
                Uri.fromFile(new File(activity.getCacheDir(), tmpCacheFileName)))//裁剪结果保存位置
                .withAspectRatio(cropParams.getAspectX(), cropParams.getAspectY())//比例
                ;
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Output is re-encoded as JPEG at quality 25, and uCrop is told to cap the bitmap size it
        // decodes at 640.
        options.setCompressionQuality(25);
        options.setMaxBitmapSize(640);

        // When free style is on, the user may change the frame away from aspectX:aspectY.
        options.setFreeStyleCropEnabled(cropParams.isFreeStyle());

        options.setStatusBarColor(activity.getResources().getColor(android.R.color.white));
        options.setToolbarColor(activity.getResources().getColor(android.R.color.white));
        // With a fragment, uCrop delivers its result to that fragment's onActivityResult instead
        // of the Activity's.
        if (fragment == null) {
            crop.withOptions(options)
                    .start(activity);
        } else {
            crop.withOptions(options)
                    .start(activity, fragment);
        }
    }


    public static Uri getMediaUriByPath(Context context, String path) {
        Uri uri = MediaStore.Images.Media.getContentUri("external");

        String[] projection = {
                MediaStore.Images.Media._ID
        };

        // The path is passed as a LIKE pattern, so % and _ in it act as wildcards. Only the first
        // matching row is used.
        String selection = MediaStore.Images.Media.DATA + " LIKE ?";
        String[] selectionArgs = {path};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        int columnIndex = cursor.getColumnIndex(projection[0]);
        long imageId = cursor.getLong(columnIndex);
        cursor.close();

        // Appends the row id to the base content URI, e.g. id 42 gives the base URI followed by
        // "/42".
        Uri uriTemp = Uri.parse(uri.toString() + "/" + imageId);

        return uriTemp;
    }

    /**
     * Matches by file name only, so "/sdcard/DCIM/a.jpg" looks up "a.jpg", and same-named files in
     * other folders can match first. A path with no "/" is used whole.
     */
    public static Uri getMediaUriByName(Context context, String path) {
        Uri localContentURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(localContentURI, null, MediaStore.Images.Media.DISPLAY_NAME + "= ?"
                , new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);
        if (cursor != null) {
            Uri uri = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                long imageId = cursor.getLong(id);
                uri = ContentUris.withAppendedId(localContentURI, imageId);
            }
            cursor.close();
            return uri;
        }
        return null;
    }


    /**
     * Opens single-image mode with the camera enabled. Being static, it does not touch
     * selectedImages.
     */
    public static void openPicker(Activity activity) {
        com.esafirm.imagepicker.features.ImagePicker.create(activity)
                .returnMode(ReturnMode.ALL)
                .toolbarImageTitle("选择")
                .folderMode(false)
                .single()
                .showCamera(true)
                .imageLoader(new DefaultImageLoader())
                .start();
    }

    /**
     * keepSelected false clears the previous selection before opening. limit caps how many images
     * can be checked.
     */
    public void openMultiPicker(Activity activity, int limit, boolean keepSelected) {
        if (!keepSelected) {
            selectedImages.clear();
        }
        com.esafirm.imagepicker.features.ImagePicker.create(activity)
                .toolbarImageTitle("选择")
                .folderMode(false)
                .multi()
                .limit(limit)
                .origin(selectedImages)
                .showCamera(false)
                .start();
    }

    /**
     * Returns a new list of paths in selection order, so changing it does not affect
     * selectedImages.
     */
    public List<String> getSelectedPaths() {
        List<String> ret = new ArrayList<>();
        for (Image image : selectedImages) {
            ret.add(image.getPath());
        }
        return ret;
    }

    /**
     * An index at or above size is ignored. A negative index passes the check, and remove then
     * throws.
     */
    public void removeImage(int pos) {
        if (selectedImages.size() > pos) {
            selectedImages.remove(pos);
        }
    }

}
