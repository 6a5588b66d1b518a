/*
 * Plain data holder for one home-section course tile with public fields. HomeImgAdapter reads its
 * title, intro and imgUrl through the getters.
 */
package com.lc.huadaedu.bean;

/**
 * 首页各栏目中的课程图块
 */
public class HomeImgBean {
    public String id;
    public String imgUrl;
    public String title;
    public String type;
    public String intro;
    public String price;
    /**
     * An int flag, while price is a string; neither has a getter, so both are read as fields.
     */
    public int is_pay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
