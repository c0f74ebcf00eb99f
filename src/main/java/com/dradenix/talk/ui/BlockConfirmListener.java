/*
 * Confirm handler for the block dialog that PostMenuListener opens. It shows MainActivity's shadow
 * overlay, then asks ApiClient to block the author of FragmentNavigator's primaryTarget.
 * BlockUserCallback hides the overlay when the reply arrives.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class BlockConfirmListener implements DialogInterface.OnClickListener {
    final PostMenuListener owner;
    BlockConfirmListener(PostMenuListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity)owner.owner.context).showShadow();
        ApiClient client = new ApiClient();
        // The device key identifies the requester. The user id comes from the same primaryTarget
        // whose name the dialog message showed.
        client.blockUser(owner.owner.context, UserManager.getInstance(owner.owner.context).deviceKey, FragmentNavigator.getInstance(owner.owner.context).primaryTarget.getUserId(), new BlockUserCallback(this));
    }
}
