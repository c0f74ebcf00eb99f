/*
 * Keeps the nickname clear button and the submit label in step with the field's text; only
 * onTextChanged does any work.
 */
package com.dradenix.talk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NickTextWatcher implements TextWatcher {
	
    final MainActivity activity;
	
    NickTextWatcher(MainActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {};
	
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean disable = false;
        // Empty text hides the clear button and dims the submit label to a partly transparent
        // white. Typing one character gives length 1, which shows the button and makes the label
        // opaque white.
        if(s.toString().length()<1) disable = true;
        if(disable) {
            activity.nickClear.setVisibility(View.GONE);
            activity.nickSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
        } else {
            activity.nickClear.setVisibility(View.VISIBLE);
            activity.nickSubmit.setTextColor(Color.parseColor("#FFFFFF"));
        }    }
	
    @Override
    public void afterTextChanged(Editable s) {}
}
