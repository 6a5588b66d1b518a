/*
 * Parses one page of the latest-news list into a DynamicInfo with paging counters and one
 * InfoDynamicBean per entry of data.data. Each bean is filled through setters with id, title and
 * link. Only a string code of "200" yields a result; otherwise parserData returns null. page is
 * public for the caller to fill and is not read by the parser.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.InfoDynamicBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最新资讯接口
 */
@HttpInlet(Conn.INFOLIST)
public class PostInfoDynamic extends BaseAsyPost {


    public int page;

    public PostInfoDynamic(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected DynamicInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            DynamicInfo dynamicInfo = new DynamicInfo();

            JSONObject dataObj = jsonObject.optJSONObject("data");

            if (dataObj != null) {
                // Absent counters fall back to 0 through optInt; for example, {"total":5} gives
                // total 5 and the other three counters 0.
                dynamicInfo.total = dataObj.optInt("total");
                dynamicInfo.per_page = dataObj.optInt("per_page");
                dynamicInfo.current_page = dataObj.optInt("current_page");
                dynamicInfo.last_page = dataObj.optInt("last_page");
                JSONArray jsonArray = dataObj.optJSONArray("data");
                // Without a data array, list stays empty but the counters already read are kept.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        InfoDynamicBean dynamicBean = new InfoDynamicBean();
                        dynamicBean.setId(jsonObject2.optString("id"));
                        dynamicBean.setTitle(jsonObject2.optString("title"));
                        dynamicBean.setLink(jsonObject2.optString("link"));
                        dynamicInfo.list.add(dynamicBean);
                    }
                }

            }
            return dynamicInfo;
        }
        return null;
    }

    /**
     * Static nested, unlike the Info classes of the typed requests, so it can be built without an
     * outer instance.
     */
    public static class DynamicInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<InfoDynamicBean> list = new ArrayList<>();
    }
}
