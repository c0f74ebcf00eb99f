/*
 * Decodes an image file into a bitmap that is downsampled to fit a size limit and turned upright
 * from its EXIF orientation. decodeSampledBitmap first reads only the bounds and picks a
 * power-of-two sample size with calculateInSampleSize. It then decodes, doubling that size after
 * each OutOfMemoryError, and rotates the result with rotateBitmap.
 */
package com.dradenix.talk.ImageCrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class BitmapLoadUtils {

    private static int getRotationDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        }
        // Only the three pure rotation values map to degrees; every other orientation value gives
        // 0, so no rotation is applied.
        return orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int maxPrevWidth, int maxPrevHeight, boolean isMaxResolution) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > maxPrevHeight || width > maxPrevWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while both halved dimensions still exceed the limits. For 4000x3000 against
            // 1000x1000, the halves 1500 and 2000 pass once, giving 2; then 750 fails, so the
            // decode is about 2000x1500.
            while (halfHeight / inSampleSize > maxPrevHeight && halfWidth / inSampleSize > maxPrevWidth) {
                inSampleSize *= 2;
            }
            // Keeps doubling until each decoded side fits the GPU's maximum texture size; getting
            // that size creates a temporary GL context.
            if (isMaxResolution) {
                int maxTextureSize = TextureSizeUtils.getMaxTextureSize();
                while (height / inSampleSize > maxTextureSize) {
                    inSampleSize *= 2;
                }
                while (width / inSampleSize > maxTextureSize) {
                    inSampleSize *= 2;
                }
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String imagePath, int maxPrevWidth, int maxPrevHeight) {
        return decodeSampledBitmap(imagePath, maxPrevWidth, maxPrevHeight, false);
    }

    public static Bitmap decodeSampledBitmap(String imagePath, int maxPrevWidth, int maxPrevHeight, boolean resample) {
        if (imagePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight for the sample-size calculation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = calculateInSampleSize(options, maxPrevWidth, maxPrevHeight, resample);
        options.inJustDecodeBounds = false;
        Bitmap result = null;
        boolean decoded = false;
        // Retries at ever lower resolution until a decode finishes without running out of memory.
        // A decode that returns null still counts as done.
        while (!decoded) {
            try {
                result = BitmapFactory.decodeFile(imagePath, options);
                decoded = true;
            } catch (OutOfMemoryError e) {
                Log.w("BitmapLoadUtils", "BitmapLoadUtils decode OutOfMemoryError");
                options.inSampleSize *= 2;
            }
        }
        ExifInterface exif = readExifInterface(imagePath);
        if (exif == null) {
            return result;
        }
        return rotateBitmap(result, getRotationDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)));
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        if (degrees == 0 || source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        // Rotates about the bitmap centre; createBitmap with a matrix sizes the output to the
        // rotated bounds, so 90 or 270 degrees swap width and height.
        matrix.setRotate((float) degrees, ((float) source.getWidth()) / 2.0f, ((float) source.getHeight()) / 2.0f);
        try {
            Bitmap bm = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // createBitmap can return the same instance, which must not be recycled. Otherwise the
            // source is recycled, so callers must not use it after this returns.
            if (source == bm) {
                return source;
            }
            source.recycle();
            return bm;
        } catch (OutOfMemoryError e) {
            return source;
        }
    }

    private static ExifInterface readExifInterface(String path) {
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
