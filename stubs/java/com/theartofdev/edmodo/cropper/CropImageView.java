/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView. The library
 * is not served here. The app never shows the crop view itself; it only names these two option
 * enums when it starts the cropper (TrackerConfigFragment.startCropper), so only the values it
 * names are present.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /**
     * Shape of the crop window. CropImageActivity always crops a rectangle.
     */
    public enum CropShape {
        RECTANGLE
    }

    /**
     * When crop guidelines are drawn. CropImageActivity shows no crop window, so it draws none.
     */
    public enum Guidelines {
        OFF
    }
}
