/*
 * Plain data holder for one chapter row of a course, with public fields and accessors for its id,
 * video address, title, learned count, free marker, pay flag and playing state.
 */
package com.lc.huadaedu.bean;

/**
 * @see 课程列表中的子 item 实体类
 */

public class SampleChildBean {
    public String id;
    public String videoUrl;
    public String childTitle;
    public String childLearned;
    /**
     * Kept as a string rather than a boolean, so checks compare text values.
     */
    public String isFree;
    /**
     * Read through isPlaying() and written through setPlaying().
     */
    public boolean isPlaying;
    public int is_pay;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getChildLearned() {
        return childLearned;
    }

    public void setChildLearned(String childLearned) {
        this.childLearned = childLearned;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
