/*
 * Animates a fling as a series of pans. Each run evaluates the view's easeOut curve for the
 * elapsed time and pans by the change since the previous run. It then reposts itself on the view's
 * handler until the duration has passed.
 */
package com.dradenix.talk.ImageCrop;

class FlingAnimator implements Runnable {
    final double duration;
    final double distanceX;
    final double distanceY;
    double lastX;
    double lastY;
    final long startTime;
    final ImageCropView view;

    FlingAnimator(ImageCropView view, double duration, long startTime, double distanceX, double distanceY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
        this.lastX = 0.0d;
        this.lastY = 0.0d;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Clamping makes the final frame evaluate the curve at exactly duration, so a late frame
        // cannot run past the curve's end.
        double time = Math.min(this.duration, (double) (now - this.startTime));
        double x = this.view.easing.easeOut(time, 0.0d, this.distanceX, this.duration);
        double y = this.view.easing.easeOut(time, 0.0d, this.distanceY, this.duration);
        // Panning by the difference keeps the total movement equal to the latest curve value; for
        // example, values 60 then 90 pan by 60 then 30.
        this.view.panBy(x - this.lastX, y - this.lastY);
        this.lastX = x;
        this.lastY = y;
        if (time < this.duration) {
            this.view.handler.post(this);
        }
    }
}
