/*
 * Draws a bitmap at the canvas origin as a Drawable whose intrinsic and minimum size equal the
 * bitmap's pixel size, fixed at construction. A null bitmap gives size 0 and draws nothing. Alpha
 * and colour filter go to a dithering, bitmap-filtering Paint that every draw uses.
 */
package com.dradenix.talk.ImageCrop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapWrapperDrawable extends Drawable {
    protected Bitmap bitmap = null;
    protected int height = 0;
    protected Paint paint;
    protected int width = 0;

    public BitmapWrapperDrawable(Bitmap bmp) {
        this.bitmap = bmp;
        if (this.bitmap != null) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        }
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap, such as the source given to BitmapLoadUtils.rotateBitmap, would throw
        // when drawn, so it is skipped.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getMinimumHeight() {
        return this.height;
    }

    @Override
    public int getMinimumWidth() {
        return this.width;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bitmap may hold transparent pixels and alpha can be
        // changed.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }
}
