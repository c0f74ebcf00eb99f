/*
 * Calls the activity's checkAppUpdate when run, so the update check can be handed around or posted
 * as a Runnable.
 */
package com.dradenix.talk;

class UpdateCheckRunnable implements Runnable {
            final MainActivity activity;

            UpdateCheckRunnable(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                this.activity.checkAppUpdate();
            }
        }
