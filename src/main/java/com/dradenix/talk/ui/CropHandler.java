/*
 * Handler that starts ImageCropThread, passing itself, whenever any message arrives, whatever its
 * contents.
 */
package com.dradenix.talk.ui;

import android.os.Handler;
import android.os.Message;

class CropHandler extends Handler {
    final CropFragment fragment;

    CropHandler(CropFragment f) { this.fragment = f; }

    public void handleMessage(Message msg) {
        new ImageCropThread(this).start();
    }
}
