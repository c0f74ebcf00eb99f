package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.util.AppUtils;

class NextPageClickListener implements View.OnClickListener {
    final OldChatFragment owner;

    NextPageClickListener(OldChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dayIndex < 4) {
            owner.messages.clear();
            owner.adapter.notifyDataSetChanged();
            owner.listView.setSelection(0);
            owner.dayIndex++;
            owner.selectedDate = AppUtils.getBusinessDaysAgo(owner.dayIndex);
            owner.dateText.setText(AppUtils.getDateWithWeekday(owner.dayIndex));
            ChatManager.getInstance(owner.context).syncSince(owner.selectedDate, false);
        }
        owner.updateArrows();
    }
}
