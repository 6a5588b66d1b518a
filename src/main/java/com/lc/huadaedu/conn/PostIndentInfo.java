/*
 * Parses one order's detail response into an Info. It holds the order number, creation time, way
 * and price from the data object, plus one OrderBookBean per entry of its book array. Only a code
 * of 200 yields an Info; any other code returns null. The user_id and order_number fields are
 * public for the caller to fill and are not read by the parser.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.OrderBookBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单中心详情接口
 */
@HttpInlet(Conn.INDENT_INFO)
public class PostIndentInfo extends BaseAsyPost<PostIndentInfo.Info> {


    public String user_id;
    public String order_number;

    public PostIndentInfo(AsyCallBack<PostIndentInfo.Info> callBack) {
        super(callBack);
    }

    @Override
    protected PostIndentInfo.Info parser(JSONObject jsonObject) throws Exception {
        int code = jsonObject.optInt("code");
        if (code == 200) {
            Info info = new Info();
            JSONObject dataObj=jsonObject.optJSONObject("data");
            info.order_number=dataObj.optString("order_number");
            info.create_time=dataObj.optString("create_time");

            info.way=dataObj.optString("way");
            info.price=dataObj.optString("price");
            // The books sit under data.book, not at the top level of the body; a missing array
            // leaves list empty.
            JSONArray jsonArray = dataObj.optJSONArray("book");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    OrderBookBean bookBean = new OrderBookBean();
                    bookBean.book_id = jsonObject2.optString("book_id");
                    bookBean.title = jsonObject2.optString("title");
                    bookBean.picurl = jsonObject2.optString("picurl");
                    bookBean.intro = jsonObject2.optString("intro");
                    bookBean.price = jsonObject2.optString("price");
                    info.list.add(bookBean);
                }

            }
            return info;
        }
        return null;
    }

    /**
     * Non-static inner class, so each Info belongs to a PostIndentInfo instance, which is why
     * parser can construct it directly.
     */
    public class Info {
        public String order_number;
        public String create_time;
        public String way;
        public String price;
        public List<OrderBookBean> list=new ArrayList<>();
    }
}
