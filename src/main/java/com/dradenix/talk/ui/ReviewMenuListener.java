/*
 * Toolbar menu handler for ReviewWriteFragment. The review-write item starts submitReview, which
 * checks the fields before sending. Other items are ignored, and every click returns false.
 */
package com.dradenix.talk.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradenix.talk.R;

class ReviewMenuListener implements Toolbar.OnMenuItemClickListener {
    final ReviewWriteFragment owner;
    ReviewMenuListener(ReviewWriteFragment owner) {
        this.owner = owner;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.log("onMenuItemClick " + item.getTitle());
        if (item.getItemId() == R.id.action_review_write) {
            owner.submitReview();
        }
        return false;
    }
}
