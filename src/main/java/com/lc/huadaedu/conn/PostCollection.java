/*
 * Parses one page of the user's collection: on code 200 it copies the paging counters from data
 * and maps each element of data.data to a HistoryBean carrying title, picurl, id and type, in
 * reply order. Any other code gives null.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.HistoryBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.COLLECTIONINDEX)
public class PostCollection extends BaseAsyPost<PostCollection.CollectionInfo> {

    public String user_id;
    public int page;

    public PostCollection(AsyCallBack<CollectionInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CollectionInfo parserData(JSONObject jsonObject) throws Exception {
        // optString turns a numeric code into text, so both 200 and "200" pass this check.
        if ("200".equals(jsonObject.optString("code"))) {
            CollectionInfo collectionInfo = new CollectionInfo();
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                collectionInfo.total = data.optInt("total");
                collectionInfo.per_page = data.optInt("per_page");
                collectionInfo.current_page = data.optInt("current_page");
                collectionInfo.last_page = data.optInt("last_page");
                JSONArray dataArr = data.optJSONArray("data");
                if (dataArr != null) {
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject dataObj = dataArr.optJSONObject(i);
                        HistoryBean historyBean = new HistoryBean();
                        historyBean.setTitle(dataObj.optString("title"));
                        historyBean.setPicurl(dataObj.optString("picurl"));
                        // The bean's id is taken from class_id, not from an id key.
                        historyBean.setId(dataObj.optString("class_id"));
                        historyBean.setType(dataObj.optString("type"));
                        collectionInfo.collectList.add(historyBean);
                    }
                }
            }
            // Reached even when data is missing, giving zero counters and an empty collectList.
            return collectionInfo;
        }
        return null;
    }

    public static class CollectionInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        /**
         * Initialized here so a result never carries a null list.
         */
        public List<HistoryBean> collectList = new ArrayList<>();
    }
}
