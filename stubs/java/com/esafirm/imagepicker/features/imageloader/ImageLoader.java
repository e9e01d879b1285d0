// Stand-in for esafirm android-image-picker's ImageLoader type (not served); the system picker draws its own thumbnails.
package com.esafirm.imagepicker.features.imageloader;

public interface ImageLoader {
}
