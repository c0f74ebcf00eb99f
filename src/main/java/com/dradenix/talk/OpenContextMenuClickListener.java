/*
 * Opens the context menu registered for the activity's profileBack view, whichever view the click
 * came from.
 */
package com.dradenix.talk;

import android.view.View;

class OpenContextMenuClickListener implements View.OnClickListener {
        final MainActivity activity;

        OpenContextMenuClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openContextMenu(activity.profileBack);
        }
    }
