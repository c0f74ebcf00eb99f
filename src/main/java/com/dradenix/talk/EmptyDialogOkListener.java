package com.dradenix.talk;

import android.content.DialogInterface;

class EmptyDialogOkListener implements DialogInterface.OnClickListener {
            final PhoneSendClickListener owner;

            EmptyDialogOkListener(PhoneSendClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        }
