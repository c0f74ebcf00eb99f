package com.dradenix.talk;

class DelayedActionRunnable implements Runnable {
            final MainActivity activity;

            DelayedActionRunnable(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                this.activity.checkAppUpdate();
            }
        }
