/*
 * Toggles checkStates[2] on click by negating it (1 becomes -1 and -1 becomes 1), then redraws the
 * agreement checks.
 */
package com.dradenix.talk;

import android.view.View;

class PrivacyAgreeClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    PrivacyAgreeClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkStates[2] = activity.checkStates[2] * -1;
        activity.updateAgreeChecks();
    }
}
