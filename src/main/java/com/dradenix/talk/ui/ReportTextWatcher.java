package com.dradenix.talk.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ReportTextWatcher implements TextWatcher {
    final ReportFragment owner;

    ReportTextWatcher(ReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.updateCheckState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
