/*
 * Opens the terms-of-use page through the navigator singleton. The address is the API base string
 * resource followed by the terms path, and the terms title resource is passed with it.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class TermsClickListener implements View.OnClickListener {
            final MainActivity activity;

            TermsClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance(this.activity.context).openUrl(activity.getString(R.string.url_api) + activity.getString(R.string.url_terms), activity.getString(R.string.url_terms_title));
            }
        }
