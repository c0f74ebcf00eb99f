/*
 * Receives the app-update check response and picks the next startup step. A successful body
 * containing "ForceUpdate" or "NewUpdate" shows the update dialog. Otherwise, and also on failure,
 * one chain of checks opens the first unfinished step: the agreement popup, the phone hint, the
 * profile popup, or finally the server fragment.
 */
package com.dradenix.talk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dradenix.talk.data.UserManager;

class UpdateCheckResponseHandler extends AsyncHttpResponseHandler {
        final MainActivity activity;

        UpdateCheckResponseHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            // On failure only, the status and navigation bars are first made white, with dark
            // status-bar icons from SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
            error.getMessage();
            ((Activity)this.activity.context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            ((Activity)this.activity.context).getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            ((Activity)this.activity.context).getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));

            // The checks run in order: an agree value of 0 shows the consent popup, an empty
            // device key the phone step, and an empty nick the profile popup. Only when all three
            // are set does the server fragment open.
            if(UserManager.getInstance(this.activity.context).getAgree() == 0)
                this.activity.agreePopup.setVisibility(View.VISIBLE);
            else if(UserManager.getInstance(this.activity.context).deviceKey.length() == 0)
                this.activity.showPhoneHint();
            else if(UserManager.getInstance(this.activity.context).nick.length() == 0)
                this.activity.profilePopup.setVisibility(View.VISIBLE);
            else
                this.activity.showServerFragment();
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            // The body is decoded with the platform default charset and searched as plain text.
            // For example, a body containing "NewUpdate" shows the dialog without checking the
            // user's setup at all.
            String result = new String(responseBody);
            if(result.indexOf("ForceUpdate") != -1 || result.indexOf("NewUpdate") != -1) {
                this.activity.showUpdateDialog();
            }
            else {
                if(UserManager.getInstance(this.activity.context).getAgree() == 0)
                    this.activity.agreePopup.setVisibility(View.VISIBLE);
                else if (UserManager.getInstance(this.activity.context).deviceKey.length() == 0)
                    this.activity.showPhoneHint();
                else if (UserManager.getInstance(this.activity.context).nick.length() == 0)
                    this.activity.profilePopup.setVisibility(View.VISIBLE);
                else
                    this.activity.showServerFragment();
            }
        }
    }
