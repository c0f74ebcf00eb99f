package com.dradenix.talk;

import android.view.View;

class ClearSecondInputClickListener implements View.OnClickListener {
            final MainActivity activity;

            ClearSecondInputClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.codeEdit.setText("");
            }
        }
