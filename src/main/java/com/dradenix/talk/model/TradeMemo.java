package com.dradenix.talk.model;

public class TradeMemo {
    String time;
    int type;
    int price;
    int point;

    public TradeMemo(String time, int type, int price, int point) {
        this.time = time;
        this.type = type;
        this.price = price;
        this.point = point;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getPoint() {
        return point;
    }
}
