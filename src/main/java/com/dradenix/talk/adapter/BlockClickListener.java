package com.dradenix.talk.adapter;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class BlockClickListener implements android.content.DialogInterface.OnClickListener {
    final ReviewItemMenuListener menuListener;

    BlockClickListener(ReviewItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Shows the shadow before the request, and BlockResponseHandler hides it on every reply. The
     * cast requires the adapter context to be a MainActivity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) menuListener.adapter.context).showShadow();
        (new ApiClient()).blockUser(menuListener.adapter.context, UserManager.getInstance(menuListener.adapter.context).deviceKey, menuListener.item.getUserId(), new BlockResponseHandler(this));
    }
}
