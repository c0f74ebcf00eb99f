/*
 * Wraps a call to ImageCropView.setImageDrawable with a captured drawable, x and y, so that the
 * call can be queued and run later.
 */
package com.dradenix.talk.ImageCrop;

import android.graphics.drawable.Drawable;

class DrawablePostRunnable implements Runnable {
    final ImageCropView view;
    final Drawable drawable;
    final float x;
    final float y;

    DrawablePostRunnable(ImageCropView view, Drawable drawable, float x, float y) {
        this.view = view;
        this.drawable = drawable;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        this.view.setImageDrawable(this.drawable, this.x, this.y);
    }
}
