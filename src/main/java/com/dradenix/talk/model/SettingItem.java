package com.dradenix.talk.model;

public class SettingItem {
    int id;
    int layoutType;
    String title;
    String description;
    String detail;

    public SettingItem(int id, int layoutType, String title, String description, String detail) {
        this.id = id;
        this.layoutType = layoutType;
        this.title = title;
        this.description = description;
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public int getKind() {
        return id;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
