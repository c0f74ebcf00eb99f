/*
 * Toggles the code-entry controls as text changes. An empty field hides the clear button and dims
 * the submit text. Any text shows the button and makes the submit text opaque white.
 */
package com.dradenix.talk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeInputWatcher implements TextWatcher {
            final MainActivity activity;

            CodeInputWatcher(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length below 1 means empty. "#50FFFFFF" is white with alpha 0x50 (80 of 255,
                // about 31% opaque).
                if(s.toString().length() < 1) {
                    this.activity.codeClear.setVisibility(View.GONE);
                    this.activity.codeSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
                }
                else {
                    this.activity.codeClear.setVisibility(View.VISIBLE);
                    this.activity.codeSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

            /**
             * The before and after callbacks are required by TextWatcher and do nothing here.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
