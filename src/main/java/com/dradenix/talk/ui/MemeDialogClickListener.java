package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.FragmentNavigator;

class MemeDialogClickListener implements DialogInterface.OnClickListener {

    BlockUserCallback owner;

    MemeDialogClickListener(BlockUserCallback co_) {
        this.owner = co_;
    }

    public void onClick(DialogInterface dialog, int which) {
        MemeMainFragment fr_ = (MemeMainFragment) FragmentNavigator.getInstance(this.owner.outer.owner.owner.context).findFragment("tagMemeMainFrag");

        fr_.refreshFirstTab();
        FragmentNavigator.getInstance(this.owner.outer.owner.owner.context).onBackPressed();
    }

}
