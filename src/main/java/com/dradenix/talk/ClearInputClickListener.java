package com.dradenix.talk;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
            final MainActivity activity;

            ClearInputClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.phoneEdit.setText("");
            }
        }
