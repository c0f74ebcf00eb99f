/*
 * Passes a click straight to the activity's startPermissionThread. The listener keeps no state
 * beyond the activity reference.
 */
package com.dradenix.talk;

import android.view.View;

class PermissionRequestClickListener implements View.OnClickListener {
            final MainActivity activity;

            PermissionRequestClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.startPermissionThread();
            }
        }
