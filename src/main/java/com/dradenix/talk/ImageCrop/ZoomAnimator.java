/*
 * Animates a zoom from startScale by deltaScale around a fixed centre using the view's easeInOut
 * curve, reposting itself on the view's handler each frame. After the final frame it passes the
 * view's scale to onZoomAnimationCompleted and recentres on both axes.
 */
package com.dradenix.talk.ImageCrop;

class ZoomAnimator implements Runnable {
    final float duration;
    final long startTime;
    final float deltaScale;
    final float startScale;
    final float centerX;
    final float centerY;
    final ImageCropView view;

    ZoomAnimator(ImageCropView view, float duration, long startTime, float deltaScale, float startScale, float centerX, float centerY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.deltaScale = deltaScale;
        this.startScale = startScale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Clamped so that the last frame evaluates the curve at exactly duration even when it runs
        // late.
        float currentMs = Math.min(this.duration, (float) (now - this.startTime));
        float eased = (float) this.view.easing.easeInOut((double) currentMs, 0.0d, (double) this.deltaScale, (double) this.duration);
        this.view.zoomTo(this.startScale + eased, this.centerX, this.centerY);
        if (currentMs < this.duration) {
            this.view.handler.post(this);
            return;
        }
        // Reads getScale rather than using startScale plus deltaScale, so the callback gets the
        // view's own value of its scale.
        this.view.onZoomAnimationCompleted(this.view.getScale());
        this.view.center(true, true);
    }
}
