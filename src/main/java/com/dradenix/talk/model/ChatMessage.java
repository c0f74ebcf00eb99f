/*
 * Holds one chat message for display: the text is a SpannableString that already carries emoticon
 * spans, while sender, time and image stay plain strings. ChatSyncCallback builds one with state 0
 * and the server's web_idx, then appends it to the chat screen. state, idx and roomIdx have no
 * getters here.
 */
package com.dradenix.talk.model;

import android.text.SpannableString;

public class ChatMessage {
    int state;
    int idx; //web_idx
    int type;
    int roomIdx;
    int memberIdx;
    String nick;
    SpannableString message;
    String time;
    String image;

    public ChatMessage(int state, int idx, int type, int roomIdx, int memberIdx, String nick, SpannableString message, String time, String image) {
        this.state = state;
        this.idx = idx;
        this.type = type;
        this.roomIdx = roomIdx;
        this.memberIdx = memberIdx;
        this.nick = nick;
        this.message = message;
        this.time = time;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public SpannableString getMessage() {
        return message;
    }

    public String getNick() {
        return nick;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getMemberIdx() {
        return memberIdx;
    }
}
