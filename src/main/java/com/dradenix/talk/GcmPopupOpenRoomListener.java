/*
 * Clears a notification, closes the popup and opens MainActivity, optionally passing the room
 * index given at construction.
 */
package com.dradenix.talk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class GcmPopupOpenRoomListener implements View.OnClickListener {
            final GcmPopup popup;
            final int index;

            GcmPopupOpenRoomListener(GcmPopup popup, int index) {
                this.popup = popup;
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                NotificationManager nm = (NotificationManager) this.popup.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Only the notification posted with id 0 is cancelled.
                nm.cancel(0);
                Intent intent = new Intent(this.popup.mContext, MainActivity.class);
                // A negative index such as -1 adds no extra. Index 3 is sent as the string "3"
                // under the "openroom" key.
                if(index > -1)
                    intent.putExtra("openroom", ""+index);
                // The popup is finished before startActivity is called on it, and both use no
                // transition animation.
                if(Build.VERSION.SDK_INT >= 21) this.popup.finishAndRemoveTask();
                else this.popup.finish();
                this.popup.overridePendingTransition(0,0);
                this.popup.startActivity(intent);
            }
        }
