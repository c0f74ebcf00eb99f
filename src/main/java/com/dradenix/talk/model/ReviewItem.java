package com.dradenix.talk.model;

import com.dradenix.talk.util.AppUtils;

public class ReviewItem {
    int idx;
    String writerName;
    String subject;
    String contents;
    String regDate;
    String profileImage; //etc1
    String imageUrl; //upfile
    String server; //etc2
    String userIdx; //etc3
    String isWriter;

    public ReviewItem(int idx, String writerName, String subject, String contents, String regDate, String profileImage, String imageUrl, String server, String userIdx, String isWriter) {
        this.idx = idx;
        this.writerName = writerName;
        this.subject = subject;
        this.contents = contents;
        this.regDate = regDate;
        this.profileImage = profileImage;
        this.imageUrl = imageUrl;
        this.server = server;
        this.userIdx = userIdx;
        this.isWriter = isWriter;
    }

    public int getIdx() {
        return idx;
    }

    public int getId() {
        return idx;
    }

    public int getUserId() {
        return AppUtils.parseIntOrDefault(userIdx);
    }

    public String getTitle() {
        return subject;
    }

    public String getType() {
        return subject;
    }

    public String getName() {
        return writerName;
    }

    public String getUserName() {
        return writerName;
    }

    public String getContent() {
        return contents;
    }

    public String getTime() {
        return regDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getServer() {
        return server;
    }

    public String getIsMine() {
        return isWriter;
    }
}
