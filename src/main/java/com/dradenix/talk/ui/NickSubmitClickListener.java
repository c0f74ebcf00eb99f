/*
 * Sends the profile to the server only when the nickname field is not empty, and passes the reply
 * to NickSaveCallback.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class NickSubmitClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    NickSubmitClickListener(ProfileFragment f) { this.fragment = f; }
    public void onClick(View v) {
        if (fragment.nickEdit.getText().length() > 0) {
            ApiClient apiClient = new ApiClient();
            // Sends the device key, the nickname, the bitmap left in FragmentNavigator, which
            // ProfileFragment clears on view creation, and the image state.
            apiClient.updateProfile(
                    fragment.context,
                    UserManager.getInstance(fragment.context).deviceKey,
                    fragment.nickEdit.getText().toString(),
                    FragmentNavigator.getInstance(fragment.context).bitmap,
                    fragment.imageState,
                    new NickSaveCallback(this));
        }
    }
}
