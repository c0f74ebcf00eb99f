package com.dradenix.talk.model;

public class NoticeItem {
    int idx;
    int readFlag;
    String writerName;
    String subject;
    String regDate;

    public NoticeItem(int idx, int readFlag, String writerName, String subject, String regDate) {
        this.idx = idx;
        this.readFlag = readFlag;
        this.writerName = writerName;
        this.subject = subject;
        this.regDate = regDate;
    }

    public int getIdx() {
        return idx;
    }

    public int getId() {
        return idx;
    }

    public String getTitle() {
        return subject;
    }

    public String getSubject() {
        return subject;
    }

    public String getName() {
        return writerName;
    }

    public String getTime() {
        return regDate;
    }

    public String getContent() {
        return "";
    }

    public void markRead() {
        readFlag = 1;
    }
}
