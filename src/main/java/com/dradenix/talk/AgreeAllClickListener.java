/*
 * Sets all four checkStates flags together on click, then has the activity redraw the agreement
 * checks.
 */
package com.dradenix.talk;

import android.view.View;

class AgreeAllClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    AgreeAllClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Index 0 decides the direction. At -1, all four become 1. At any other value, including
        // 1, all four become -1, whatever the other three held.
        if(activity.checkStates[0] == -1) {
            activity.checkStates[0] = 1;
            activity.checkStates[1] = 1;
            activity.checkStates[2] = 1;
            activity.checkStates[3] = 1;
        } else {
            activity.checkStates[0] = -1;
            activity.checkStates[1] = -1;
            activity.checkStates[2] = -1;
            activity.checkStates[3] = -1;
        }
        activity.updateAgreeChecks();
    }
}
