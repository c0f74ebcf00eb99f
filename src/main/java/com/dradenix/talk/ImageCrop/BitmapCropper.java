/*
 * Crops a bitmap to a rectangle given in on-screen view coordinates by converting that rectangle
 * to source pixels. The constructor stores the view's zoom, its width, two offset pairs and the
 * crop size. crop divides each of these by the combined view-to-bitmap scale and clamps the
 * rectangle to the bitmap. cropFromPath first decodes a file through BitmapLoadUtils and then
 * crops it.
 */
package com.dradenix.talk.ImageCrop;

import android.graphics.Bitmap;

public class BitmapCropper {
    private float cropHeight;
    private float cropWidth;
    private float offsetX1;
    private float offsetX2;
    private float offsetY1;
    private float offsetY2;
    private float scale;
    private float viewWidth;

    public BitmapCropper(float scale, float viewWidth, float offsetY1, float offsetX1, float offsetY2, float offsetX2, float cropWidth, float cropHeight) {
        this.scale = scale;
        this.viewWidth = viewWidth;
        this.offsetY1 = offsetY1;
        this.offsetX1 = offsetX1;
        this.offsetY2 = offsetY2;
        this.offsetX2 = offsetX2;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    public Bitmap crop(Bitmap src) {
        // This is view pixels per source pixel. For example, scale 2 on a 1080-wide view of a
        // 540-wide bitmap gives 4, so a 200-pixel offset difference becomes left 50.
        float realScale = this.scale * (this.viewWidth / ((float) src.getWidth()));
        float left = Math.abs(this.offsetX1 - this.offsetX2) / realScale;
        float top = Math.abs(this.offsetY1 - this.offsetY2) / realScale;
        float cWidth = this.cropWidth / realScale;
        float cHeight = this.cropHeight / realScale;
        if (left < 0.0f) {
            left = 0.0f;
        }
        if (top < 0.0f) {
            top = 0.0f;
        }
        // Shrinks the crop so it ends at the bitmap edge: height 1000, top 900 and cHeight 200
        // give 100. createBitmap throws if the rectangle extends past the source.
        if (top + cHeight > ((float) src.getHeight())) {
            cHeight = ((float) src.getHeight()) - top;
        }
        if (left + cWidth > ((float) src.getWidth())) {
            cWidth = ((float) src.getWidth()) - left;
        }
        return Bitmap.createBitmap(src, (int) left, (int) top, (int) cWidth, (int) cHeight);
    }

    public Bitmap cropFromPath(String path) {
        return cropFromPath(path, 4000);
    }

    /**
     * The decoded bitmap may already be rotated to match its EXIF orientation, so the stored
     * coordinates apply to the upright image.
     */
    public Bitmap cropFromPath(String path, int size) {
        return crop(BitmapLoadUtils.decodeSampledBitmap(path, size, size));
    }
}
