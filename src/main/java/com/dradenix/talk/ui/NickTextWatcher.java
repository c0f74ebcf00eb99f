/*
 * Keeps the nickname clear button and submit label in step with the field: empty hides the clear
 * button and dims the label, any text shows both fully.
 */
package com.dradenix.talk.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NickTextWatcher implements TextWatcher {
    final ProfileFragment fragment;
    NickTextWatcher(ProfileFragment f) { this.fragment = f; }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    public void afterTextChanged(Editable s) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() < 1) {
            fragment.nickClear.setVisibility(View.GONE);
            // The same dimmed white as the initial state set in ProfileFragment; only the color
            // changes, and the submit click checks the length itself.
            fragment.nickSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
        } else {
            fragment.nickClear.setVisibility(View.VISIBLE);
            fragment.nickSubmit.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}
