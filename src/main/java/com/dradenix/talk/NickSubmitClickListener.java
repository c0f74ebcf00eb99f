/*
 * Sends the typed nickname to the server on click, together with the device key and the profile
 * bitmap held by FragmentNavigator, and hands the reply to SubmitResponseCallback.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;

class NickSubmitClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    NickSubmitClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.nickEdit.getText().length()>0) {
            // Empty input sends nothing. The shadow stays up until SubmitResponseCallback hides
            // it, and passing this listener lets the callback reach the activity.
            activity.showShadow();
            activity.apiService.updateProfile(activity.context, UserManager.getInstance(activity.context).deviceKey, activity.nickEdit.getText().toString(), FragmentNavigator.getInstance(activity.context).bitmap, 0, new SubmitResponseCallback(this));
        }
    }
}
