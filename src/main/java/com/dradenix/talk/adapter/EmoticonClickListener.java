/*
 * Forwards a tap on an emoticon view to the owning EmoticonAdapter's listener, passing the link
 * fixed when this listener was created.
 */
package com.dradenix.talk.adapter;

import android.view.View;

class EmoticonClickListener implements View.OnClickListener {

        final EmoticonAdapter owner;
        final String link;

        EmoticonClickListener(EmoticonAdapter owner, String link) {
            this.owner = owner;
            this.link = link;
        }

        @Override
        public void onClick(View view) {
            owner.listener.onEmoticonClick(link);
        }
    }
