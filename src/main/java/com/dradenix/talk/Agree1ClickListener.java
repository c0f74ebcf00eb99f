package com.dradenix.talk;

import android.view.View;

class Agree1ClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    Agree1ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkStates[1] = activity.checkStates[1] * -1;
        activity.updateAgreeChecks();
    }
}
