/*
 * Back button handler for the post detail screen. It asks the shared FragmentNavigator to handle a
 * back step, passing false.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class PostDetailBackClickListener implements View.OnClickListener {

    PostDetailFragment owner;

    PostDetailBackClickListener(PostDetailFragment fr_) {
        this.owner = fr_;
    }

    public void onClick(View p3) {
        FragmentNavigator.getInstance(this.owner.context).handleBack(false);
    }

}
