/*
 * Tapping the report text field selects reason 4, the free-text option, and refreshes
 * ReportFragment's check marks.
 */
package com.dradenix.talk.ui;

import android.view.View;

class ReportEditClickListener implements View.OnClickListener {
    final ReportFragment owner;

    ReportEditClickListener(ReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.selectedIndex = 4;
        this.owner.updateCheckState();
    }
}
