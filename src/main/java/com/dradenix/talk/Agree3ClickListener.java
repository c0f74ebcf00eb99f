package com.dradenix.talk;

import android.view.View;

class Agree3ClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    Agree3ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkStates[3] = activity.checkStates[3] * -1;
        activity.updateAgreeChecks();
    }
}
