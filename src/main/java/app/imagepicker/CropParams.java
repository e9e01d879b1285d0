/*
 * Holds the settings for one crop pass, plus the state that ImagePicker writes while that pass
 * runs. The nested Builder collects the target width, aspect ratio, free-style flag, cropping flag
 * and maximum size, with default values of 100:100, free style on and cropping on. build() copies
 * these through the Builder's static getters. sourceUri and path are not copied from the Builder.
 * ImagePicker sets them with setters after an image is picked, and later overwrites sourceUri with
 * the crop output.
 */
package app.imagepicker;

import android.net.Uri;

public class CropParams {
    /**
     * ImagePicker uses this only to name the crop output file and to pass back to onCropped.
     */
    public int targetWidth;
    /**
     * Chooses the ImagePicker path: true crops the first picked image, false returns every picked
     * image to onPicked.
     */
    public boolean cropping;
    public int aspectX, aspectY;
    public boolean freeStyle;
    /**
     * Starts false. ImagePicker sets it false again before each crop.
     */
    public boolean pending;

    /**
     * maxWidth and maxHeight are set together by Builder.setMaxSize and default to 0 when it is
     * never called.
     */
    public int maxWidth;
    public int maxHeight;

    public String path;//图片路径
    /**
     * Holds the picked image before cropping, then is overwritten with the uCrop output URI once
     * the crop returns.
     */
    public Uri sourceUri;

    /**
     * Builder.sourceUri is not carried over, so a new CropParams starts with sourceUri and path
     * both null.
     */
    public CropParams(Builder builder) {
        targetWidth = Builder.getTargetWidth(builder);
        cropping = Builder.isCropping(builder);
        aspectX = Builder.getAspectX(builder);
        aspectY = Builder.getAspectY(builder);
        freeStyle = Builder.isFreeStyle(builder);

        maxWidth = Builder.getMaxWidth(builder);
        maxHeight = Builder.getMaxHeight(builder);

        pending = false;
    }


    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getAspectY() {
        return aspectY;
    }

    public String getPath() {
        return path;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public int getAspectX() {
        return aspectX;
    }

    public boolean isFreeStyle() {
        return freeStyle;
    }

    public boolean isCropping() {
        return cropping;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public int getMaxWidth() {
        return maxWidth;
    }


    /**
     * Fluent setters return this, so calls can be chained before build().
     */
    public static class Builder {
        public Uri sourceUri;
        public int targetWidth;//目标宽度
        /**
         * The default 100:100 gives a square starting frame. freeStyle still lets the user drag
         * away from it.
         */
        public int aspectX = 100, aspectY = 100;//裁剪比例
        public boolean freeStyle = true;//自由比例
        public boolean cropping = true;

        public int maxWidth;
        public int maxHeight;

        /**
         * These static getters exist so the CropParams constructor can read a Builder's fields.
         */
        public static int getMaxHeight(Builder builder) {
            return builder.maxHeight;
        }

        public static int getMaxWidth(Builder builder) {
            return builder.maxWidth;
        }

        public static int getTargetWidth(Builder builder) {
            return builder.targetWidth;
        }


        public static boolean isCropping(Builder builder) {
            return builder.cropping;
        }

        public static int getAspectX(Builder builder) {
            return builder.aspectX;
        }

        public static int getAspectY(Builder builder) {
            return builder.aspectY;
        }

        public static boolean isFreeStyle(Builder builder) {
            return builder.freeStyle;
        }

        /**
         * build() leaves this value behind; the built object's sourceUri still starts null.
         */
        public Builder setSourceUri(Uri sourceUri) {
            this.sourceUri = sourceUri;
            return this;
        }

        public Builder setTargetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
            return this;
        }

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder setCropping(boolean cropping) {
            this.cropping = cropping;
            return this;
        }

        public Builder setFreeStyle(boolean freeStyle) {
            this.freeStyle = freeStyle;
            return this;
        }

        /**
         * Both limits are set at once. Leaving this uncalled keeps both at 0.
         */
        public Builder setMaxSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * Each call creates a separate CropParams, so one Builder can produce several independent
         * parameter sets.
         */
        public CropParams build() {
            return new CropParams(this);
        }
    }


}
