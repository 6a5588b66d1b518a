/*
 * Builds the home screen's item list from one reply. With code 200 it reads the banner array into
 * a BannerItem, then reads the five arrays list1 to list5 in data into HomeAdapter section items
 * holding HomeImgBean or InfoDynamicBean entries. The six items are placed in a fixed order that
 * differs from the parse order and returned as one List of AppRecyclerAdapter.Item. When the code
 * is not 200 or data is missing the result is null, and any parsed banners are dropped.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.adapter.HomeAdapter;
import com.lc.huadaedu.bean.HomeImgBean;
import com.lc.huadaedu.bean.InfoDynamicBean;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.HOMEINDEX)
public class PostHomeData extends BaseAsyPost<List<AppRecyclerAdapter.Item>> {

    public String id;
    public String user_id;

    public PostHomeData(AsyCallBack<List<AppRecyclerAdapter.Item>> callBack) {
        super(callBack);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONObject jsonObject) throws Exception {
        // equals is called on the optString value, which is never null, so a missing code simply
        // fails the test.
        if (jsonObject.optString("code").equals("200")) {
            JSONArray bannerArr = jsonObject.optJSONArray("banner");
            // The BannerItem is created even without a banner array, so a successful list always
            // starts with a banner item, possibly empty.
            HomeAdapter.BannerItem bannerItem = new HomeAdapter.BannerItem();
            if (bannerArr != null) {
                for (int i = 0; i < bannerArr.length(); i++) {
                    JSONObject bannerObj = bannerArr.optJSONObject(i);
                    HomeBanner banner = new HomeBanner();
                    banner.id = bannerObj.optString("id");
                    banner.picurl = bannerObj.optString("picurl");
                    banner.linkurl = bannerObj.optString("linkurl");
                    banner.course = bannerObj.optString("course");
                    banner.course_type = bannerObj.optString("course_type");
                    banner.target = bannerObj.optString("target");
                    banner.banner_link = bannerObj.optString("banner_link");
                    // Banners keep reply order, one HomeBanner per element.
                    bannerItem.homeBannerList.add(banner);
                }
            }
            // Banners are parsed before this check, but if data is missing they are discarded and
            // null is returned.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                List<AppRecyclerAdapter.Item> list = new ArrayList<>();
                JSONArray list1Arr = data.optJSONArray("list1");
                // Each section item is created before its array is checked, so an absent array
                // still yields an empty section.
                HomeAdapter.ReadLeadItem readLeadItem = new HomeAdapter.ReadLeadItem();
                if (list1Arr != null) {
                    for (int i = 0; i < list1Arr.length(); i++) {
                        JSONObject list1Obj = list1Arr.optJSONObject(i);
                        // list1 fills the read-lead section with id, picture, title, type, intro
                        // and price.
                        HomeImgBean homeImgBean = new HomeImgBean();
                        homeImgBean.setId(list1Obj.optString("id"));
                        homeImgBean.setImgUrl(list1Obj.optString("picurl"));
                        homeImgBean.setTitle(list1Obj.optString("title"));
                        homeImgBean.setType(list1Obj.optString("type"));
                        homeImgBean.setIntro(list1Obj.optString("intro"));
                        homeImgBean.setPrice(list1Obj.optString("price"));
                        // is_pay falls back to 1 when absent or not numeric; list4 and list5 do
                        // the same.
                        homeImgBean.setIs_pay(list1Obj.optInt("is_pay",1));
                        readLeadItem.list.add(homeImgBean);
                    }
                }
                JSONArray list2Arr = data.optJSONArray("list2");
                HomeAdapter.InfoDynamicItem infoDynamicItem = new HomeAdapter.InfoDynamicItem();
                if (list2Arr != null) {
                    for (int i = 0; i < list2Arr.length(); i++) {
                        JSONObject list2Obj = list2Arr.optJSONObject(i);
                        InfoDynamicBean infoDynamicBean = new InfoDynamicBean();
                        infoDynamicBean.setId(list2Obj.optString("id"));
                        infoDynamicBean.setTitle(list2Obj.optString("title"));
                        // Dynamic entries keep only id, title and link.
                        infoDynamicBean.setLink(list2Obj.optString("link"));
                        infoDynamicItem.list.add(infoDynamicBean);
                    }
                }
                JSONArray list3Arr = data.optJSONArray("list3");
                HomeAdapter.TutorGuideItem tutorGuideItem = new HomeAdapter.TutorGuideItem();
                if (list3Arr != null) {
                    for (int i = 0; i < list3Arr.length(); i++) {
                        JSONObject list3Obj = list3Arr.optJSONObject(i);
                        // list3 takes the same fields as list1 but ignores any is_pay in the
                        // reply.
                        HomeImgBean homeImgBean = new HomeImgBean();
                        homeImgBean.setId(list3Obj.optString("id"));
                        homeImgBean.setImgUrl(list3Obj.optString("picurl"));
                        homeImgBean.setTitle(list3Obj.optString("title"));
                        homeImgBean.setType(list3Obj.optString("type"));
                        homeImgBean.setIntro(list3Obj.optString("intro"));
                        homeImgBean.setPrice(list3Obj.optString("price"));
                        // Tutor guide entries always get is_pay 1, whatever the reply says.
                        homeImgBean.setIs_pay(1);
                        tutorGuideItem.list.add(homeImgBean);
                    }
                }
                JSONArray list4Arr = data.optJSONArray("list4");
                HomeAdapter.MentalHealthItem mentalHealthItem = new HomeAdapter.MentalHealthItem();
                if (list4Arr != null) {
                    for (int i = 0; i < list4Arr.length(); i++) {
                        JSONObject list4Obj = list4Arr.optJSONObject(i);
                        HomeImgBean homeImgBean = new HomeImgBean();
                        homeImgBean.setId(list4Obj.optString("id"));
                        homeImgBean.setImgUrl(list4Obj.optString("picurl"));
                        homeImgBean.setTitle(list4Obj.optString("title"));
                        homeImgBean.setType(list4Obj.optString("type"));
                        homeImgBean.setIntro(list4Obj.optString("intro"));
                        homeImgBean.setPrice(list4Obj.optString("price"));
                        homeImgBean.setIs_pay(list4Obj.optInt("is_pay",1));
                        mentalHealthItem.list.add(homeImgBean);
                    }
                }
                // list5 fills the read-show section the same way as list1.
                JSONArray list5Arr = data.optJSONArray("list5");
                HomeAdapter.ReadShowItem readShowItem = new HomeAdapter.ReadShowItem();
                if (list5Arr != null) {
                    for (int i = 0; i < list5Arr.length(); i++) {
                        JSONObject list5Obj = list5Arr.optJSONObject(i);
                        HomeImgBean homeImgBean = new HomeImgBean();
                        homeImgBean.setId(list5Obj.optString("id"));
                        homeImgBean.setImgUrl(list5Obj.optString("picurl"));
                        homeImgBean.setTitle(list5Obj.optString("title"));
                        homeImgBean.setType(list5Obj.optString("type"));
                        homeImgBean.setIntro(list5Obj.optString("intro"));
                        homeImgBean.setPrice(list5Obj.optString("price"));
                        homeImgBean.setIs_pay(list5Obj.optInt("is_pay",1));
                        readShowItem.list.add(homeImgBean);
                    }
                }
                // The output order is banner, list1, list4, list2, list3, list5; for example, the
                // list4 section sits third although list4 is parsed fourth. Every successful
                // result has exactly six items, each present even when its array was empty.
                list.add(bannerItem);
                list.add(readLeadItem);
                list.add(mentalHealthItem);
                list.add(infoDynamicItem);
                list.add(tutorGuideItem);
                list.add(readShowItem);
                return list;
            }
        }
        return null;
    }

    /**
     * A banner entry for the banner view; getXBannerUrl returns picurl, so picurl is the image the
     * banner library loads for each slide, while the remaining fields are carried along with it.
     */
    public static class HomeBanner extends SimpleBannerInfo {
        public String id;
        public String picurl;
        public String linkurl;
        public String course;
        public String course_type;
        public String target;
        public String banner_link;

        @Override
        public Object getXBannerUrl() {
            return picurl;
        }
    }
}
