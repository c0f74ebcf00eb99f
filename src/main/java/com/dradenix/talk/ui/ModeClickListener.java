package com.dradenix.talk.ui;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final ReportFragment owner;

    ModeClickListener(ReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.selectedIndex = 4;
        this.owner.updateCheckState();
    }
}
