/*
 * Parses one page of the purchased-books list into paging counters and one YiMaiBookBean per entry
 * of data.data, copying book_id, title, picurl, intro and type. Only code 200 gives an Info. A 200
 * with no data object gives zero counters and an empty list, while other codes give null.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.YiMaiBookBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已购买书籍列表
 */
@HttpInlet(Conn.INDENT_PURCHASED)
public class PostIndentPurchased extends BaseAsyPost<PostIndentPurchased.Info> {


    public String user_id;

    public int page;

    public PostIndentPurchased(AsyCallBack<PostIndentPurchased.Info> callBack) {
        super(callBack);
    }

    @Override
    protected PostIndentPurchased.Info parser(JSONObject jsonObject) throws Exception {
        int code = jsonObject.optInt("code");
        if (code == 200) {
            Info info = new Info();
            // The paging values and the item array are both nested under data, and the array sits
            // under a second key also named data.
            JSONObject dataObj=jsonObject.optJSONObject("data");
            if(dataObj!=null){

                info.total=dataObj.optInt("total");
                info.per_page=dataObj.optInt("per_page");
                info.current_page=dataObj.optInt("current_page");
                info.last_page=dataObj.optInt("last_page");
                JSONArray jsonArray = dataObj.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        YiMaiBookBean yiMaiBean = new YiMaiBookBean();
                        yiMaiBean.book_id = jsonObject2.optString("book_id");
                        yiMaiBean.title = jsonObject2.optString("title");
                        yiMaiBean.picurl = jsonObject2.optString("picurl");
                        yiMaiBean.intro = jsonObject2.optString("intro");
                        // type is carried as the raw string, and unlike the order parsers this
                        // bean gets no price.
                        yiMaiBean.type = jsonObject2.optString("type");
                        info.list.add(yiMaiBean);
                    }
                }

            }
            return info;
        }
        return null;
    }

    /**
     * Inner (non-static) class whose list is created eagerly, so callers can iterate it without a
     * null check.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<YiMaiBookBean> list = new ArrayList<>();
    }
}
