/*
 * Opens the ad-terms web page through the navigator singleton when the bound view is clicked.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class AdTermsClickListener implements View.OnClickListener {
            final MainActivity activity;

            AdTermsClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                // The address is the API base string resource followed by the ad-terms path
                // resource, and a third resource supplies the page title.
                FragmentNavigator.getInstance(this.activity.context).openUrl(activity.getString(R.string.url_api) + activity.getString(R.string.url_adterms), activity.getString(R.string.url_adterms_title));
            }
        }
