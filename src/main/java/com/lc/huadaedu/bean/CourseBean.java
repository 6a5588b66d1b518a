/*
 * Plain data holder for one course row. The course adapters read it through getters, except the
 * tag list, which they read as a public field.
 */
package com.lc.huadaedu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表（分类、搜索结果、阅读展示）中的一门课程
 */
public class CourseBean {
    /**
     * All fields are public, so code may bypass the setters.
     */
    public String id;
    public String title;
    public String intro;
    public String picurl;
    public String state;
    public String type;
    public String price;
    public int is_pay;
    public String classid;
    /**
     * Starts as an empty list, so iterating a course with no tags does nothing instead of failing.
     */
    public List<TagItem> list = new ArrayList<>();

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
