/*
 * Toggles checkStates[3] on click by negating it (1 becomes -1 and -1 becomes 1), then has the
 * activity redraw the agreement checks.
 */
package com.dradenix.talk;

import android.view.View;

class AdTermsAgreeClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    AdTermsAgreeClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkStates[3] = activity.checkStates[3] * -1;
        activity.updateAgreeChecks();
    }
}
