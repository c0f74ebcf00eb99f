package com.dradenix.talk;

import android.view.View;

class Agree2ClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    Agree2ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkStates[2] = activity.checkStates[2] * -1;
        activity.updateAgreeChecks();
    }
}
