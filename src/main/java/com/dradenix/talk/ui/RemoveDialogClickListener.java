/*
 * Confirm handler for deleting a post. It shows the activity's shadow overlay, then sends a
 * removeBoard request built from the device key and the idx of FragmentNavigator's primaryTarget.
 * RemoveResultCallback hides the overlay and handles the reply.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class RemoveDialogClickListener implements DialogInterface.OnClickListener {

    PostMenuListener owner;

    RemoveDialogClickListener(PostMenuListener fr_) {
        this.owner = fr_;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity)this.owner.owner.context).showShadow();
        ApiClient apiClient = new ApiClient();
        UserManager userManager=UserManager.getInstance(owner.owner.context);
        FragmentNavigator fragmentNavigator=FragmentNavigator.getInstance(owner.owner.context);

        // The post removed is whatever primaryTarget holds at click time. This listener is handed
        // to the callback so the callback can reach the context through owner.owner.
        apiClient.removeBoard(owner.owner.context, userManager.deviceKey, fragmentNavigator.primaryTarget.getIdx(), new RemoveResultCallback(this));

    }

}
