/*
 * Toolbar back handler for NoticeBoardFragment. It calls FragmentNavigator.handleBack with false,
 * rather than the onBackPressed that the chat screen uses.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class NoticeBackClickListener implements View.OnClickListener {
    final NoticeBoardFragment owner;
    NoticeBackClickListener(NoticeBoardFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
