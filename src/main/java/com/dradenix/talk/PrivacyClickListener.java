/*
 * Opens the privacy page through the navigator singleton. The address is the API base string
 * resource followed by the privacy path, and the privacy title resource is passed with it.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class PrivacyClickListener implements View.OnClickListener {
            final MainActivity activity;

            PrivacyClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance(this.activity.context).openUrl(activity.getString(R.string.url_api) + activity.getString(R.string.url_privacy), activity.getString(R.string.url_privacy_title));
            }
        }
