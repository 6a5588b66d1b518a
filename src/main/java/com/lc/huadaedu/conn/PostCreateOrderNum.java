/*
 * Requests an order number for id and returns the reply's code and data as strings, with data read
 * by optString so that non-string values arrive as text; the message goes to the inherited TOAST
 * field, and a result comes back for every code.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ORDERNUMBER)
public class PostCreateOrderNum extends BaseAsyPost<PostCreateOrderNum.OrderNumInfo> {

    public String id;

    public PostCreateOrderNum(AsyCallBack<OrderNumInfo> callBack) {
        super(callBack);
    }

    @Override
    protected OrderNumInfo parserData(JSONObject jsonObject) throws Exception {
        OrderNumInfo orderNumInfo = new OrderNumInfo();
        orderNumInfo.code = jsonObject.optString("code");
        orderNumInfo.data = jsonObject.optString("data");
        TOAST = jsonObject.optString("message");
        return orderNumInfo;
    }

    public static class OrderNumInfo {
        public String code;
        public String data;
    }
}
