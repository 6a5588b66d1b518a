/*
 * Parses one page of a course listing filtered by classid, search and tag_id. A code-200 reply
 * yields a CourseInfo with a tag bar in tagList, the paging counters and CourseBean rows, each row
 * carrying its label titles as TagItem entries. Tags and rows are parsed independently, so either
 * can be empty while the other is filled. Other codes yield null.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.BookTypeBean;
import com.lc.huadaedu.bean.CourseBean;
import com.lc.huadaedu.bean.TagItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.READINGLIST)
public class PostCourseList extends BaseAsyPost<PostCourseList.CourseInfo> {

    public String classid;
    public String search;
    public String tag_id;
    public String user_id;
    public int page;

    public PostCourseList(AsyCallBack<CourseInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CourseInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            CourseInfo courseInfo = new CourseInfo();
            JSONArray tagArr = jsonObject.optJSONArray("tag");
            // The extra leading entry is added only when the reply has at least one tag, so
            // tagList is either empty or one longer than the tag array.
            if (tagArr != null && tagArr.length() > 0) {
                BookTypeBean bookTypeBean = new BookTypeBean();
                // The leading entry uses the title 全部 with id 0 and starts selected, while parsed
                // tags start unselected; with three tags the list has four entries and only index
                // 0 is chosen.
                bookTypeBean.title = "全部";
                bookTypeBean.id = "0";
                bookTypeBean.isChooice = true;
                courseInfo.tagList.add(bookTypeBean);
                for (int i = 0; i < tagArr.length(); i++) {
                    JSONObject tagObj = tagArr.optJSONObject(i);
                    BookTypeBean book = new BookTypeBean();
                    book.title = tagObj.optString("title");
                    book.id = tagObj.optString("id");
                    book.isChooice = false;
                    courseInfo.tagList.add(book);
                }
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                courseInfo.total = data.optInt("total");
                courseInfo.per_page = data.optInt("per_page");
                courseInfo.current_page = data.optInt("current_page");
                courseInfo.last_page = data.optInt("last_page");
                JSONArray dataArr = data.optJSONArray("data");
                if (dataArr != null) {
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject dataObj = dataArr.optJSONObject(i);
                        CourseBean course = new CourseBean();
                        course.setId(dataObj.optString("id"));
                        course.setTitle(dataObj.optString("title"));
                        course.setIntro(dataObj.optString("intro"));
                        course.setPicurl(dataObj.optString("picurl"));
                        course.setState(dataObj.optString("state"));
                        course.setType(dataObj.optString("type"));
                        course.setPrice(dataObj.optString("price"));
                        // is_pay falls back to 1 when absent or not numeric.
                        course.setIs_pay(dataObj.optInt("is_pay", 1));
                        // classid comes from this request's own field, not from the reply, so it
                        // is whatever the caller set before sending.
                        course.setClassid(classid);
                        // Only each label's title is kept; rows without labelList get no labels
                        // added.
                        JSONArray labelArr = dataObj.optJSONArray("labelList");
                        if (labelArr != null) {
                            for (int j = 0; j < labelArr.length(); j++) {
                                JSONObject labelObj = labelArr.optJSONObject(j);
                                TagItem tagItem = new TagItem();
                                tagItem.title = labelObj.optString("title");
                                course.list.add(tagItem);
                            }
                        }
                        courseInfo.courseList.add(course);
                    }
                }
            }
            // Returned even when data is absent, with zero counters and no rows.
            return courseInfo;
        }
        return null;
    }

    public static class CourseInfo {
        public List<BookTypeBean> tagList = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<CourseBean> courseList = new ArrayList<>();
    }
}
