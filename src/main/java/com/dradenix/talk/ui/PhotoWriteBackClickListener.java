/*
 * Toolbar back handler for PhotoWriteFragment. It sends the click to the FragmentNavigator
 * singleton's onBackPressed, found through the fragment's context.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class PhotoWriteBackClickListener implements View.OnClickListener {
    final PhotoWriteFragment owner;

    PhotoWriteBackClickListener(PhotoWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).onBackPressed();
    }
}
