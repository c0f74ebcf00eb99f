/*
 * Empties the verification code field when clicked, without touching the rest of the popup.
 */
package com.dradenix.talk;

import android.view.View;

class CodeClearClickListener implements View.OnClickListener {
            final MainActivity activity;

            CodeClearClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.codeEdit.setText("");
            }
        }
