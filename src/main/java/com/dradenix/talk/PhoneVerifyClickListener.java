/*
 * Submits the entered verification code. With a non-empty code field, it hides the keyboard, shows
 * the shadow and sends the phone number and code to the API service.
 */
package com.dradenix.talk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PhoneVerifyClickListener implements View.OnClickListener {
            final MainActivity activity;

            PhoneVerifyClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                // An empty code field makes the click do nothing.
                if(this.activity.codeEdit.length() > 0) {
                    InputMethodManager mgr = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(this.activity.phoneEdit.getWindowToken(), 0);
                    this.activity.showShadow();
                    // The number is read from phoneEdit, which a successful code request disabled.
                    // It therefore matches the number the code was requested for.
                    this.activity.apiService.verifySmsCode(this.activity.context, this.activity.phoneEdit.getText().toString(), this.activity.codeEdit.getText().toString(), new PhoneVerifyResponseHandler(this));
                }
            }
        }
