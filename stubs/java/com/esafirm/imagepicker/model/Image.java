// Stand-in for esafirm android-image-picker's Image model (not served): a picked file by path.
package com.esafirm.imagepicker.model;

/**
 * Holds only a path in this stub; the library's Image also carries an id and a name.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
