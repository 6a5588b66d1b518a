/*
 * Parses one page of play history, grouped by date in the response, into a single flat HistoryBean
 * list that mixes header rows and item rows. Each group contributes one header carrying its
 * create_time, followed by one item per entry in its list, so the order of the list encodes the
 * grouping. Paging counters come from the same data object. A code other than "200" returns null.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.HistoryBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史播放接口
 */
@HttpInlet(Conn.BROWSEINDEX)
public class PostPlayHistory extends BaseAsyPost {


    public String user_id;
    public int page;

    public PostPlayHistory(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected HistoryInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            HistoryInfo historyInfo = new HistoryInfo();

            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                historyInfo.total = dataObj.optInt("total");
                historyInfo.per_page = dataObj.optInt("per_page");
                historyInfo.current_page = dataObj.optInt("current_page");
                historyInfo.last_page = dataObj.optInt("last_page");

                JSONArray jsonArray = dataObj.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        // A header row is added even if the group's list is missing or empty, so a
                        // group with no items still produces a lone header.
                        HistoryBean headerBean = new HistoryBean();
                        headerBean.setDate(jsonObject2.optString("create_time"));
                        // The boolean setTitle overload marks the row as a header; the String
                        // overload is used for item titles below.
                        headerBean.setTitle(true);
                        historyInfo.historyList.add(headerBean);
                        JSONArray listArr = jsonObject2.optJSONArray("list");
                        if (listArr != null) {
                            for (int j = 0; j < listArr.length(); j++) {
                                JSONObject jsonObject3 = listArr.optJSONObject(j);
                                HistoryBean clickBean = new HistoryBean();
                                clickBean.setId(jsonObject3.optString("info_id"));
                                clickBean.setTitle(jsonObject3.optString("title"));
                                clickBean.setPicurl(jsonObject3.optString("picurl"));
                                // info_id goes into the id.
                                clickBean.setLastPlayChapter(jsonObject3.optString("chapters"));
                                clickBean.setChapters_id(jsonObject3.optString("chapters_id"));
                                clickBean.setType(jsonObject3.optString("type"));
                                // Called after the String title is set, so each item row is
                                // flagged as not a header. For example, groups with 2 and 1 items
                                // give header, item, item, header, item.
                                clickBean.setTitle(false);
                                historyInfo.historyList.add(clickBean);
                            }
                        }

                    }
                }
            }
            return historyInfo;
        }
        return null;
    }

    public static class HistoryInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<HistoryBean> historyList = new ArrayList<>();
    }
}
