package com.dradenix.talk.ui;

import android.util.Log;

import b.a.a.i_2;
import uk.co.senab.photoview.PhotoViewAttacher;

class LoadCheckRunnable implements Runnable {
    final ImageFragment owner;

    LoadCheckRunnable(ImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.imageView.getDrawable() != null) {
            this.owner.photoAttacher = new PhotoViewAttacher(this.owner.imageView, true);
            this.owner.photoAttacher.a(4.0F);
            this.owner.photoAttacher.c(1.0F);
            this.owner.photoAttacher.b(2.0F);
            this.owner.photoAttacher.a(1.0F, true);
            this.owner.photoAttacher.l();
            this.owner.handler.removeCallbacks(this.owner.loadCheck);
            Log.e("ImageFrag", "LoadCheck success");
        } else {
            if (this.owner.retryCount < 100) {
                this.owner.handler.postDelayed(this.owner.loadCheck, 100L);
            }

            Log.e("ImageFrag", "LoadCheck re");
            ImageFragment fragment = this.owner;
            ++fragment.retryCount;
            // reload the image every 15 checks while it is still missing
            if (fragment.retryCount % 15 == 0 && fragment.imageView != null) {
                i_2.c(this.owner.context).a(this.owner.imageUrl).a(this.owner.imageView);
            }
        }

    }
}
