/*
 * Plain data holder with public fields and accessors. Rows share one type whether they are items
 * or group headers, and isTitle tells them apart.
 */
package com.lc.huadaedu.bean;

/**
 * 播放历史 / 收藏的条目；isTitle 为真时是日期分组头
 */
public class HistoryBean {
    public String id;
    public String title;
    public String picurl;
    public String type;
    public String date;
    public String lastPlayChapter;
    public String chapters_id;
    /**
     * Defaults to false, so a row counts as an item unless marked.
     */
    public boolean isTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * This boolean overload of setTitle sets the header flag, not the title text, so the argument
     * type decides which field changes.
     */
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLastPlayChapter() {
        return lastPlayChapter;
    }

    public void setLastPlayChapter(String lastPlayChapter) {
        this.lastPlayChapter = lastPlayChapter;
    }

    public void setChapters_id(String chapters_id) {
        this.chapters_id = chapters_id;
    }
}
