// Stand-in for esafirm android-image-picker's DefaultImageLoader (not served).
package com.esafirm.imagepicker.features.imageloader;

/**
 * Draws nothing in this stub, unlike the library's loader, which shows the thumbnails.
 */
public class DefaultImageLoader implements ImageLoader {
}
