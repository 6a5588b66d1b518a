/*
 * Parses one material's detail into a ReadShowInfo holding content, video, title, wdwx_link and
 * picurl from the data object. A string code of "200" always yields an Info, whose fields stay
 * null if data is absent. Other codes return null.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的微信详情接口
 */
@HttpInlet(Conn.WDWXINFO)
public class PostReadShowDetail extends BaseAsyPost {

    public String id;//":"微信素材id"

    public PostReadShowDetail(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected ReadShowInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            ReadShowInfo info = new ReadShowInfo();

            JSONObject dataObj = jsonObject.optJSONObject("data");

            if (dataObj != null) {
                info.content = dataObj.optString("content");
                info.video = dataObj.optString("video");
                info.title = dataObj.optString("title");
                info.wdwx_link = dataObj.optString("wdwx_link");
                info.picurl = dataObj.optString("picurl");
            }
            return info;
        }
        return null;
    }

    /**
     * Shares its name with PostReadShow.ReadShowInfo but is a separate nested type with detail
     * fields, so references must name the outer class to pick the right one.
     */
    public static class ReadShowInfo {
        public String content;
        public String video;
        public String title;
        public String wdwx_link;
        public String picurl;
    }
}
