/*
 * Toolbar menu handler for PhotoWriteFragment. It logs the tapped item's title and calls submit
 * only for the review-write item.
 */
package com.dradenix.talk.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradenix.talk.R;

class PhotoWriteMenuListener implements Toolbar.OnMenuItemClickListener {
    final PhotoWriteFragment owner;

    PhotoWriteMenuListener(PhotoWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.log("onMenuItemClick " + item.getTitle());
        int id = item.getItemId();
        if (id == R.id.action_review_write) {
            owner.submit();
        }
        // Returns false in every case, so the click is reported as not consumed.
        return false;
    }
}
