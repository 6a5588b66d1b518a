/*
 * Plain data holder for one news entry with public id, title and link fields and matching
 * accessors; InfoDynamicAdapter displays only the title.
 */
package com.lc.huadaedu.bean;

/**
 * 资讯动态条目，link 为详情页地址
 */
public class InfoDynamicBean {
    public String id;
    public String title;
    public String link;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
