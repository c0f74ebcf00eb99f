/*
 * Closes the popup activity on click without a transition animation.
 */
package com.dradenix.talk;

import android.os.Build;
import android.view.View;

class GcmPopupDismissListener implements View.OnClickListener {
            final GcmPopup popup;

            GcmPopupDismissListener(GcmPopup popup) {
                this.popup = popup;
            }

            @Override
            public void onClick(View v) {
                // On API 21 and above, finishAndRemoveTask also removes the task from recents,
                // while older versions only finish. Passing zero to overridePendingTransition
                // suppresses the animation.
                if(Build.VERSION.SDK_INT >= 21) this.popup.finishAndRemoveTask();
                else this.popup.finish();
                this.popup.overridePendingTransition(0,0);
            }
        }
