package com.dradenix.talk.model;

public class BannerItem {
    String image;
    String link;

    public BannerItem(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
