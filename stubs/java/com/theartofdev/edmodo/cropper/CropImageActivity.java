/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageActivity. The
 * library is not served here. The real one lets the user drag a crop window; this one takes the
 * largest centred part of the picked image with the asked aspect ratio (the whole image when none
 * is asked), writes it as a JPEG into the cache dir and finishes at once with RESULT_OK and the
 * file's uri, which CropImage.getActivityResult(data).getUri() reads. When the image can't be read
 * or written it finishes with 204, the code TrackerConfigFragment handles as a failed crop.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        int aspectX = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_Y, 0);
        Intent result = new Intent();
        try {
            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                // The image is decoded at full size, unlike the library, which samples large
                // images down before cropping.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image: " + source);
            }
            Bitmap cropped = cropCentre(bitmap, aspectX, aspectY);
            File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IllegalStateException("Could not write " + file);
                }
            } finally {
                out.close();
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            // The error result carries no extra, so getActivityResult gives an ActivityResult
            // whose uri is null rather than the library's result holding the error.
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /**
     * The largest centred part of bitmap with width:height = aspectX:aspectY, or bitmap itself
     * when no ratio is given or it already has that ratio.
     */
    static Bitmap cropCentre(Bitmap bitmap, int aspectX, int aspectY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * aspectY > (long) height * aspectX) {
            // too wide: keep the full height
            cropWidth = Math.max(1, (int) ((long) height * aspectX / aspectY));
        } else {
            // too tall: keep the full width
            cropHeight = Math.max(1, (int) ((long) width * aspectY / aspectX));
        }
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
