/*
 * Parses the search-history response into a list of SearchEntity. Here data is a plain array
 * rather than a paged object. Only code "200" gives a result, and a missing array gives an empty
 * list.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.SearchEntity;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取搜索历史
 */
@HttpInlet(Conn.INDEXSEARCH)
public class PostSearchHistory extends BaseAsyPost {

    public String user_id;

    public PostSearchHistory(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected SearchHistoryInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            SearchHistoryInfo info = new SearchHistoryInfo();

            JSONArray dataArr = jsonObject.optJSONArray("data");

            if (dataArr != null) {

                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject subObj = dataArr.optJSONObject(i);
                    SearchEntity searchEntity=new SearchEntity();
                    // Each entry's title key becomes the entity's content, the only field filled.
                    searchEntity.content=subObj.optString("title");
                    info.list.add(searchEntity);
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Holds only the list, with no paging counters, unlike the paged parsers in this package.
     */
    public static class SearchHistoryInfo {
        public List<SearchEntity> list = new ArrayList<>();
    }
}
