/*
 * Retry task for ServerFragment. If the item list is still empty while the fragment is visible, it
 * rebuilds the list once and logs the retry.
 */
package com.dradenix.talk.ui;

class ListEmptyCheckTask implements Runnable {
    final ServerFragment owner;
    ListEmptyCheckTask(ServerFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.items.size() == 0) {
            if (owner.isVisible()) {
                owner.rebuildList();
                owner.log("2초후 리스트 다시 갱신");
            }
        }
    }
}
