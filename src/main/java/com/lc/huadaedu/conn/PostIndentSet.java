/*
 * Parses the order-creation response into an Info with the new order_number, read from the top
 * level of the body, when code is 200, and returns null otherwise. user_id, book_id and cart_id
 * are set by the caller and not read here.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 订单生成接口
 */
@HttpInlet(Conn.INDENT_SET)
public class PostIndentSet extends BaseAsyPost<PostIndentSet.Info> {


    public String user_id;
    public String book_id;
    public String cart_id;

    public PostIndentSet(AsyCallBack<PostIndentSet.Info> callBack) {
        super(callBack);
    }

    @Override
    protected PostIndentSet.Info parser(JSONObject jsonObject) throws Exception {
        int code = jsonObject.optInt("code");
        if (code == 200) {
            Info info = new Info();
            info.order_number = jsonObject.optString("order_number");
            return info;
        }
        return null;
    }

    public class Info {
        public String order_number;
    }
}
