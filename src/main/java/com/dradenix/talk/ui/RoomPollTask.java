/*
 * One polling step: it syncs ChatManager immediately with true, then posts ChatFragment's
 * refreshRunnable again on its handler after 3000 ms.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.data.ChatManager;

class RoomPollTask implements Runnable {
    final ChatFragment owner;
    RoomPollTask(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        ChatManager.getInstance(owner.context).syncNow(true);
        owner.handler.postDelayed(owner.refreshRunnable, 3000);
    }
}
