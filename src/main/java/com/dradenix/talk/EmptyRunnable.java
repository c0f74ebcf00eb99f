/*
 * A Runnable whose run does nothing. It only keeps the activity it was created with.
 */
package com.dradenix.talk;

class EmptyRunnable implements Runnable {
            final MainActivity activity;

            EmptyRunnable(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {

            }
        }
