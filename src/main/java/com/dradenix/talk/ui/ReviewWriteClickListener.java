package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ReviewWriteClickListener implements View.OnClickListener {

    ReviewWriteFragment owner;

    ReviewWriteClickListener(ReviewWriteFragment fr_) {
        this.owner = fr_;
    }

    public void onClick(View v) {
        FragmentNavigator.getInstance(this.owner.context).onBackPressed();
    }

}
