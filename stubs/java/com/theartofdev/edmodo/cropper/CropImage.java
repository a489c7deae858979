/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImage. The library is
 * not served here. TrackerConfigFragment starts the cropper with activity(uri)...start(context,
 * fragment), asks isReadExternalStoragePermissionsRequired before it, and reads the cropped image's
 * uri back with getActivityResult(data).getUri() under request code 203 (204 = the cropper failed).
 * Only those members are present; CropImageActivity does the cropping.
 */
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.io.InputStream;

public final class CropImage {

    /** Request code the crop activity is started with. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code of a crop that failed. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String CROP_IMAGE_EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /**
     * Starts building the crop of the image at uri.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * True when the image at uri can't be read until READ_EXTERNAL_STORAGE is granted: the
     * permission is missing and opening the uri fails.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            // A null stream counts as needing the permission here, while the library returns false
            // for it and only an exception means the permission is required.
            if (stream == null) {
                return true;
            }
            stream.close();
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The result CropImageActivity handed back, or null when there is no result intent (the crop
     * was cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // Only the uri is carried; the library's ActivityResult also gives the error, the original
        // uri and the crop rectangle.
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    /**
     * Options for one crop, then start().
     */
    public static final class ActivityBuilder {

        private final Uri source;
        private int aspectRatioX;
        private int aspectRatioY;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * RECTANGLE is the only shape, and the crop is always rectangular.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /**
         * The crop is the largest centred part of the image with this width:height ratio.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /**
         * No crop window is shown, so there are no guidelines to draw.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * Starts CropImageActivity for a result (request code 203) delivered to fragment's
         * onActivityResult.
         */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(CROP_IMAGE_EXTRA_ASPECT_Y, aspectRatioY);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * What a crop gave back.
     */
    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * file:// uri of the cropped image in the app's cache dir; null when the crop failed.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
