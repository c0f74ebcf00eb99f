/*
 * Polls an ImageFragment's ImageView every 100 ms until Glide has set a drawable. It then wraps
 * the view in a PhotoViewAttacher that zooms from 1x to 4x, with 2x as the middle step, and resets
 * it to 1x.
 */
package com.dradenix.talk.ui;

import android.util.Log;

import com.bumptech.glide.Glide;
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
            this.owner.photoAttacher.setMaximumScale(4.0F);
            this.owner.photoAttacher.setMinimumScale(1.0F);
            this.owner.photoAttacher.setMediumScale(2.0F);
            this.owner.photoAttacher.setScale(1.0F, true);
            this.owner.photoAttacher.update();
            // Drops any pending copy of this check so polling stops once zoom is set up.
            this.owner.handler.removeCallbacks(this.owner.loadCheck);
            Log.e("ImageFrag", "LoadCheck success");
        } else {
            // The limit is tested before the increment, so runs start with retryCount 0 through
            // 100. That allows up to 101 checks, about ten seconds, with reloads at counts 15, 30,
            // 45, 60, 75 and 90.
            if (this.owner.retryCount < 100) {
                this.owner.handler.postDelayed(this.owner.loadCheck, 100L);
            }

            Log.e("ImageFrag", "LoadCheck re");
            ImageFragment fragment = this.owner;
            ++fragment.retryCount;
            // reload the image every 15 checks while it is still missing
            if (fragment.retryCount % 15 == 0 && fragment.imageView != null) {
                Glide.with(this.owner.context).load(this.owner.imageUrl).into(this.owner.imageView);
            }
        }

    }
}
