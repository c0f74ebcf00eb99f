/*
 * Holds one user's idx, nickname and image; the constructor always sets type to 2, which has no
 * getter here.
 */
package com.dradenix.talk.model;

public class UserInfo {
    int type;
    int idx;
    String nick;
    String image;

    public UserInfo(int idx, String nick, String image) {
        this.idx = idx;
        type = 2;
        this.nick = nick;
        this.image = image;
    }

    public int getIdx() {
        return idx;
    }

    public String getImage() {
        return image;
    }

    public String getNick() {
        return nick;
    }

}
