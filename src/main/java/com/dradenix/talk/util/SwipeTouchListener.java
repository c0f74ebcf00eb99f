/*
 * Routes every touch event on a view to a GestureDetector while keeping a SwipeRefreshLayout's
 * pull-to-refresh turned off, so the drag is not taken as a refresh pull. refreshLayout may be
 * null, in which case only the detector runs.
 */
package com.dradenix.talk.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeTouchListener implements View.OnTouchListener {
    final BannerView owner;
    final SwipeRefreshLayout refreshLayout;
    final GestureDetector gestureDetector;

    SwipeTouchListener(BannerView view, SwipeRefreshLayout refreshLayout, GestureDetector gestureDetector) {
        this.owner = view;
        this.refreshLayout = refreshLayout;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pull-to-refresh stays off while the gesture is in progress
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
        gestureDetector.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // Only a finished or cancelled gesture turns refresh back on; moves and downs keep it off.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the detector.
        return false;
    }
}
