/*
 * Describes one chat room from the server's list: id, type, name, ment, image, current and maximum
 * user counts, two flags kept as strings, and an open marker that UserSyncCallback computes. The
 * full constructor sets every field.
 */
package com.dradenix.talk.model;

public class RoomInfo {
    int id;
    int type;
    String name;
    String ment;
    String image;
    int nowUser;
    int maxUser;
    String isUseUserList;
    String isUseUserCount;
    int open;

    public RoomInfo(int id, int type, String name, String ment, String image, int nowUser, int maxUser, String isUseUserList, String isUseUserCount, int open) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.ment = ment;
        this.image = image;
        this.nowUser = nowUser;
        this.maxUser = maxUser;
        this.isUseUserList = isUseUserList;
        this.isUseUserCount = isUseUserCount;
        this.open = open;
    }

    /**
     * Sets id to -1 and leaves the rest at Java defaults: strings null, counts and open 0. getOpen
     * then returns 0, so such a room counts in neither countOpenRooms nor countGroupRooms.
     */
    public RoomInfo(int type, String name) {
        this.id = -1;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getOpen() {
        return open;
    }

    public String getIsUseUserCount() {
        return isUseUserCount;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public String getMent() {
        return ment;
    }

    public String getName() {
        return name;
    }

    public int getNowUser() {
        return nowUser;
    }

    public int getType() {
        return type;
    }
}
