/*
 * Wraps a call to ImageCropView.setImageBitmap with a captured bitmap, x and y, so that the call
 * can be queued and run later.
 */
package com.dradenix.talk.ImageCrop;

import android.graphics.Bitmap;

class BitmapPostRunnable implements Runnable {
    final ImageCropView view;
    final Bitmap bitmap;
    final float x;
    final float y;

    BitmapPostRunnable(ImageCropView view, Bitmap bitmap, float x, float y) {
        this.view = view;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        this.view.setImageBitmap(this.bitmap, this.x, this.y);
    }
}
