/*
 * Parses the detail of one reading course, looked up by read_id and user_id. The flat course
 * fields come from data, and courseChapters becomes a list of SampleGroupBean chapters, each
 * holding SampleChildBean lessons built from its list array. The course-level is_pay is copied
 * onto every lesson, and each lesson's state decides its free flag. A missing data object or a
 * code other than 200 yields null.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.SampleChildBean;
import com.lc.huadaedu.bean.SampleGroupBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.READINGINFO)
public class PostCourseDetail extends BaseAsyPost<PostCourseDetail.CourseInfo> {

    public String read_id;
    public String user_id;

    public PostCourseDetail(AsyCallBack<CourseInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CourseInfo parserData(JSONObject jsonObject) throws Exception {
        // Both tests must pass for a result: a 200 reply without data falls through to null,
        // unlike the list parsers here, which return an empty object.
        if ("200".equals(jsonObject.optString("code"))) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                CourseInfo courseInfo = new CourseInfo();
                courseInfo.id = data.optString("id");
                courseInfo.title = data.optString("title");
                courseInfo.picurl = data.optString("picurl");
                // content and teacher_intro are read from the keys class_link and teacher_link,
                // not from keys of their own names.
                courseInfo.content = data.optString("class_link");
                courseInfo.state = data.optString("state");
                courseInfo.teacher = data.optString("teacher");
                courseInfo.teacher_img = data.optString("teacher_img");
                courseInfo.teacher_intro = data.optString("teacher_link");
                courseInfo.type_label = data.optString("type_label");
                courseInfo.age_label = data.optString("age_label");
                courseInfo.number = data.optString("number");
                courseInfo.is_sc = data.optString("is_sc");
                courseInfo.price = data.optString("price");
                // is_pay defaults to 1 when the key is absent or not numeric; it must be set
                // before the loop below because each lesson copies it.
                courseInfo.is_pay = data.optInt("is_pay", 1);
                courseInfo.classid = data.optString("classid");
                JSONArray listArr = data.optJSONArray("courseChapters");
                if (listArr != null) {
                    for (int i = 0; i < listArr.length(); i++) {
                        // A fresh list per chapter keeps lessons from leaking between groups.
                        List<SampleChildBean> childBeanList = new ArrayList<>();
                        SampleGroupBean groupBean = new SampleGroupBean();
                        JSONObject listObj = listArr.optJSONObject(i);
                        groupBean.setParentTitle(listObj.optString("title"));
                        groupBean.setParentId(listObj.optString("id"));
                        JSONArray childArr = listObj.optJSONArray("list");
                        if (childArr != null) {
                            for (int j = 0; j < childArr.length(); j++) {
                                JSONObject childObj = childArr.optJSONObject(j);
                                SampleChildBean childBean = new SampleChildBean();
                                childBean.setChildTitle(childObj.optString("title"));
                                childBean.setChildLearned(childObj.optString("number"));
                                childBean.setVideoUrl(childObj.optString("video"));
                                childBean.setId(childObj.optString("id"));
                                childBean.setIs_pay(courseInfo.is_pay);
                                // State "2" gives isFree "0"; any other state, including a missing
                                // one read as an empty string, gives "1". For example, state 1
                                // gives "1" and state 2 gives "0".
                                if ("2".equals(childObj.optString("state"))) {
                                    childBean.setIsFree("0");
                                } else {
                                    childBean.setIsFree("1");
                                }
                                // Lessons start in the not-playing state.
                                childBean.setPlaying(false);
                                childBeanList.add(childBean);
                            }
                            // setmList is skipped when a chapter has no list array, but the
                            // chapter is still added below.
                            groupBean.setmList(childBeanList);
                        }
                        courseInfo.list.add(groupBean);
                    }
                }
                return courseInfo;
            }
        }
        return null;
    }

    public static class CourseInfo {
        public String id;
        public String title;
        public String picurl;
        public String content;
        public String state;
        public String teacher;
        public String teacher_img;
        public String teacher_intro;
        public String type_label;
        public String age_label;
        public String number;
        public String is_sc;
        public String price;
        public String classid;
        public int is_pay;
        /**
         * Chapters keep the order of courseChapters.
         */
        public List<SampleGroupBean> list = new ArrayList<>();
    }
}
