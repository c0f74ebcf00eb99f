/*
 * Moves the old-chat screen one day toward the present. While dayIndex is above 0 it empties the
 * list, decrements dayIndex, recomputes selectedDate and the header, and syncs from that date.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.util.AppUtils;

class OldChatPrevClickListener implements View.OnClickListener {
    final OldChatFragment owner;

    OldChatPrevClickListener(OldChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // At 0 nothing changes, but the arrow images are still refreshed.
        if (owner.dayIndex > 0) {
            owner.messages.clear();
            owner.adapter.notifyDataSetChanged();
            owner.listView.setSelection(0);
            owner.dayIndex--;
            // The date comes from the new, decremented dayIndex, e.g. 3 becomes 2 and selectedDate
            // is then two business days back.
            owner.selectedDate = AppUtils.getBusinessDaysAgo(owner.dayIndex);
            owner.dateText.setText(AppUtils.getDateWithWeekday(owner.dayIndex));
            ChatManager.getInstance(owner.context).syncSince(owner.selectedDate, false);
        }
        owner.updateArrows();
    }
}
