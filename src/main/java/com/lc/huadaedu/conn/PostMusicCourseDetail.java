/*
 * Parses a course-detail response into a CourseInfo with the course's text fields and a flat list
 * of BaseAudioInfo, one per chapter entry across all chapter groups. The groups in courseChapters
 * are not kept: each group's list entries are appended in order, so group boundaries are lost.
 * Every audio item shares the course picture as its cover and carries the course's is_pay value. A
 * result is returned only when code is "200" and a data object exists; otherwise null.
 */
package com.lc.huadaedu.conn;

import com.music.player.lib.bean.BaseAudioInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程详情及章节音频列表
 */
@HttpInlet(Conn.READINGINFO)
public class PostMusicCourseDetail extends BaseAsyPost {

    public String read_id;
    public String user_id;

    public PostMusicCourseDetail(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected CourseInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {

            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                CourseInfo courseInfo = new CourseInfo();

                courseInfo.id = dataObj.optString("id");
                courseInfo.title = dataObj.optString("title");
                courseInfo.picurl = dataObj.optString("picurl");
                //章节音频共用课程图片作为封面
                String audioCover = dataObj.optString("picurl");
                // Field names differ from the JSON keys here: content comes from class_link, and
                // teacher_intro below comes from teacher_link.
                courseInfo.content = dataObj.optString("class_link");
                courseInfo.state = dataObj.optString("state");
                courseInfo.teacher = dataObj.optString("teacher");
                courseInfo.teacher_img = dataObj.optString("teacher_img");
                courseInfo.teacher_intro = dataObj.optString("teacher_link");
                courseInfo.type_label = dataObj.optString("type_label");
                courseInfo.age_label = dataObj.optString("age_label");
                courseInfo.number = dataObj.optString("number");
                courseInfo.is_sc = dataObj.optString("is_sc");

                courseInfo.price = dataObj.optString("price");
                // Defaults to 1 when is_pay is absent; optInt also returns that default for a
                // value that is not a number.
                courseInfo.is_pay = dataObj.optInt("is_pay", 1);
                courseInfo.classid = dataObj.optString("classid");

                JSONArray jsonArray = dataObj.optJSONArray("courseChapters");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        JSONArray jsonArray2 = jsonObject2.optJSONArray("list");
                        if (jsonArray2 != null) {
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject3 = jsonArray2.optJSONObject(j);
                                BaseAudioInfo audioInfo = new BaseAudioInfo();
                                audioInfo.setAudioName(jsonObject3.optString("title"));
                                audioInfo.setChildLearned(jsonObject3.optString("number"));
                                audioInfo.setAudioPath(jsonObject3.optString("video"));
                                audioInfo.setAudioCover(audioCover);
                                audioInfo.setId(jsonObject3.optString("id"));
                                audioInfo.setPid(jsonObject3.optString("pid"));
                                //章节id作为音频id
                                audioInfo.setAudioId(Long.parseLong(jsonObject3.optString("id")));
                                // Copied onto each item so every audio carries the course-level
                                // payment flag without needing the CourseInfo.
                                audioInfo.setIs_pay(courseInfo.is_pay);

                                // Only state "2" marks a chapter as paid (isFree "0"); any other
                                // state, including a missing one, counts as free ("1").
                                if ("2".equals(jsonObject3.optString("state"))) {
                                    audioInfo.setIsFree("0");//付费
                                } else {
                                    audioInfo.setIsFree("1");//免费
                                }
                                audioInfo.setSelected(false);
                                courseInfo.list.add(audioInfo);
                            }
                        }

                    }
                }
                return courseInfo;
            }
        }
        return null;
    }

    /**
     * Static nested result type. list is created empty, so a course without chapters yields an
     * empty, non-null list.
     */
    public static class CourseInfo {
        public String id;
        public String title;
        public String picurl;
        public String content;
        public String state;
        public String teacher;
        public String teacher_intro;
        public String teacher_img;
        public String type_label;
        public String age_label;
        public String number;
        public String is_sc;
        public String price;
        public int is_pay;
        public String classid;//课程id
        public List<BaseAudioInfo> list = new ArrayList<>();
    }
}
