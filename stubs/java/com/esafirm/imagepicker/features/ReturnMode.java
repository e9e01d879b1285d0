// Stand-in for esafirm android-image-picker's ReturnMode (not served).
package com.esafirm.imagepicker.features;

public enum ReturnMode { NONE, ALL, CAMERA_ONLY, GALLERY_ONLY }
