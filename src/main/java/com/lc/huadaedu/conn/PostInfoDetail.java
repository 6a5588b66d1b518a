/*
 * Parses a news-detail response into a WebInfo carrying only data.content. The code is read with
 * optString and compared with "200", so a numeric 200 also matches. Other codes return null, and a
 * 200 without data gives a WebInfo whose content stays null.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 资讯详情 接口
 */
@HttpInlet(Conn.INFOLISTDETAILS)
public class PostInfoDetail extends BaseAsyPost {

    public String info_id;

    public PostInfoDetail(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected WebInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            WebInfo webInfo = new WebInfo();

            JSONObject dataObj = jsonObject.optJSONObject("data");

            if (dataObj != null) {
                webInfo.content = dataObj.optString("content");
            }
            return webInfo;
        }
        return null;
    }

    public static class WebInfo{
        public String content;//":"内容"
    }
}
