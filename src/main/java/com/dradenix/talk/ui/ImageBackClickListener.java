/*
 * Toolbar back-arrow handler for ImageFragment that calls FragmentNavigator.handleBack(false),
 * using the owner's context as read at click time.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ImageBackClickListener implements View.OnClickListener {
    final ImageFragment owner;

    ImageBackClickListener(ImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(this.owner.context).handleBack(false);
    }
}
