package com.dradenix.talk.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final ChatFragment owner;

    InputTextWatcher(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() < 1) {
            this.owner.sendButton.setTextColor(Color.parseColor("#50FFFFFF"));
        } else {
            this.owner.sendButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
