/*
 * Empties the phone-number field on click. Unlike PhoneResetClickListener, it does not re-enable
 * the field or switch frames.
 */
package com.dradenix.talk;

import android.view.View;

class PhoneClearClickListener implements View.OnClickListener {
            final MainActivity activity;

            PhoneClearClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.phoneEdit.setText("");
            }
        }
