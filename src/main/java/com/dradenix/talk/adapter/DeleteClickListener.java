package com.dradenix.talk.adapter;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class DeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final ReviewItemMenuListener menuListener;

    DeleteClickListener(ReviewItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Shows the shadow before the request, and DeleteResponseHandler hides it on every reply.
     * Deletion goes by item id, where blocking uses the user id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) menuListener.adapter.context).showShadow();
        (new ApiClient()).removeBoard(menuListener.adapter.context, UserManager.getInstance(menuListener.adapter.context).deviceKey, menuListener.item.getId(), new DeleteResponseHandler(this));
    }
}
