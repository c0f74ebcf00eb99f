/*
 * Sends a report when the submit button is tapped, as long as no request is already showing the
 * shadow overlay, a reason is selected, and reason 4 comes with text.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class SubmitClickListener implements View.OnClickListener {
    final ReportFragment owner;

    SubmitClickListener(ReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!((MainActivity)this.owner.context).isShadowShown()) {
            // A selectedIndex below 1 means no reason is picked. The code sent is selectedIndex +
            // reportKind * 4 - 4, which gives each report kind its own block of four codes: kind 2
            // with reason 3 sends 3 + 8 - 4 = 7.
            if (this.owner.selectedIndex >= 1) {
                // the free-text option (4) needs a non-empty message
                if (this.owner.selectedIndex != 4 || this.owner.reportEdit.getText().length() >= 1) {
                    ((MainActivity)this.owner.context).showShadow();
                    (new ApiClient()).writeReport(this.owner.context, UserManager.getInstance(this.owner.context).deviceKey, FragmentNavigator.getInstance(this.owner.context).reportTarget.getIdx(), this.owner.selectedIndex + (FragmentNavigator.getInstance(this.owner.context).reportKind * 4 - 4), this.owner.reportEdit.getText().toString(), new ReportCallback(this));
                }
            }
        }
    }
}
