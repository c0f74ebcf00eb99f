package com.dradenix.talk.model;

public class UserItem {
    int type;
    String name;
    String image;

    public UserItem(int type, String name, String image) {
        this.type = type;
        this.name = name;
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return image;
    }
}
