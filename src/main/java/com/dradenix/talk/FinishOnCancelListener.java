/*
 * Finishes the activity when the dialog it is attached to is cancelled, so dismissing that dialog
 * ends the screen.
 */
package com.dradenix.talk;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
        final MainActivity activity;

        FinishOnCancelListener (MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            this.activity.finish();
        }
    }
