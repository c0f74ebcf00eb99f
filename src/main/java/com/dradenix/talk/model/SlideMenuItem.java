package com.dradenix.talk.model;

public class SlideMenuItem {
    int type;
    String title;
    int style;
    int menuId;

    public SlideMenuItem(int type, String title, int style, int menuId) {
        this.type = type;
        this.title = title;
        this.style = style;
        this.menuId = menuId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public int getMenuId() {
        return menuId;
    }
}
