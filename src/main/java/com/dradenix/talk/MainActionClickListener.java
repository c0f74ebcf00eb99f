package com.dradenix.talk;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
            final MainActivity activity;

            MainActionClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.startPermissionThread();
            }
        }
