/*
 * Mirrors CodeInputWatcher for the phone-number field. Empty text hides the clear button and dims
 * the submit text. Non-empty text shows the button and makes the submit text opaque white.
 */
package com.dradenix.talk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneInputWatcher implements TextWatcher {
            final MainActivity activity;

            PhoneInputWatcher(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked here. The number's format and length are not looked
                // at.
                if(s.toString().length() < 1) {
                    this.activity.phoneClear.setVisibility(View.GONE);
                    this.activity.phoneSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
                }
                else {
                    this.activity.phoneClear.setVisibility(View.VISIBLE);
                    this.activity.phoneSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

            /**
             * The remaining TextWatcher callbacks are required by the interface and do nothing.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
