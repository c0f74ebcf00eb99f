/*
 * Toggles the photo slot of PhotoWriteFragment. If FragmentNavigator already holds a picked
 * bitmap, it clears the preview, resets the switch icon and drops the bitmap. Otherwise it opens
 * MainActivity's image picker.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;

class PhotoPickClickListener implements View.OnClickListener {
    final PhotoWriteFragment owner;

    PhotoPickClickListener(PhotoWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The bitmap kept on the navigator singleton is the shared state that decides which branch
        // runs.
        if (FragmentNavigator.getInstance(owner.context).bitmap != null) {
            owner.uploadImage.setImageResource(android.R.color.transparent);
            owner.uploadSwitch.setImageResource(R.drawable.meme_add);
            FragmentNavigator.getInstance(owner.context).bitmap = null;
        } else {
            ((MainActivity) owner.context).openImagePicker();
        }
    }
}
