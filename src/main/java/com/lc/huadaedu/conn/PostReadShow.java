/*
 * Parses one page of a searchable material list into a ReadShowInfo with paging counters and one
 * CourseBean per entry of data.data. Each bean is filled through setters with id, title, picurl
 * and intro. search and page are public for the caller to fill and are not read by the parser.
 * Only a string code of "200" gives a result; otherwise parserData returns null.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.CourseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的微信接口
 */
@HttpInlet(Conn.INFOLISTWDWX)
public class PostReadShow extends BaseAsyPost {

    public String search;
    public int page;


    public PostReadShow(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected ReadShowInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            ReadShowInfo info = new ReadShowInfo();

            JSONObject dataObj = jsonObject.optJSONObject("data");

            // A 200 body without data still returns an Info, with zero counters and an empty
            // courseList.
            if (dataObj != null) {
                info.total = dataObj.optInt("total");
                info.per_page = dataObj.optInt("per_page");
                info.current_page = dataObj.optInt("current_page");
                info.last_page = dataObj.optInt("last_page");

                JSONArray jsonArray = dataObj.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        CourseBean courseBean = new CourseBean();
                        courseBean.setId(jsonObject2.optString("id"));
                        courseBean.setTitle(jsonObject2.optString("title"));
                        courseBean.setPicurl(jsonObject2.optString("picurl"));
                        courseBean.setIntro(jsonObject2.optString("intro"));
                        info.courseList.add(courseBean);
                    }
                }

            }
            return info;
        }
        return null;
    }

    /**
     * Static nested type whose courseList is created eagerly, so it is never null after parsing.
     */
    public static class ReadShowInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<CourseBean> courseList = new ArrayList<>();
    }
}
