/*
 * Click handler for the photo-write button on ReviewFragment. It asks the shared FragmentNavigator
 * to show the photo writing screen.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class PhotoWriteClickListener implements View.OnClickListener {

    ReviewFragment owner;

    PhotoWriteClickListener(ReviewFragment fr_) {
        this.owner = fr_;
    }

    public void onClick(View v) {
        FragmentNavigator.getInstance(this.owner.context).showPhotoWriteFragment();
    }

}
