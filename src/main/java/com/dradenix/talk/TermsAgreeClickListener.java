/*
 * Toggles checkStates[1] on click by negating it (1 becomes -1 and -1 becomes 1), then redraws the
 * agreement checks.
 */
package com.dradenix.talk;

import android.view.View;

class TermsAgreeClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    TermsAgreeClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkStates[1] = activity.checkStates[1] * -1;
        activity.updateAgreeChecks();
    }
}
