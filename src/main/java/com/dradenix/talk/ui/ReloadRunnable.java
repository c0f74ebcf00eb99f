/*
 * Runnable wrapper that calls ReviewFragment.onDataReady when run.
 */
package com.dradenix.talk.ui;

class ReloadRunnable implements Runnable {

    ReviewFragment owner;

    ReloadRunnable(ReviewFragment fr_) {
        this.owner = fr_;
    }

    public void run() {
        this.owner.onDataReady();
    }

}
