/*
 * Background thread that sends one empty message to the given handler, so the handler's work then
 * runs on the handler's own thread.
 */
package com.dradenix.talk.ui;

import android.os.Handler;
import android.os.Message;

class HandlerPingThread extends Thread {
    final CropFragment fragment;
    final Handler handler;

    HandlerPingThread(CropFragment f, Handler h) {
        this.fragment = f;
        this.handler = h;
    }

    public void run() {
        Message m = handler.obtainMessage();
        handler.sendMessage(m);
    }
}
