/*
 * Parses the order-confirmation response into an Info that holds the overall total and one
 * ConfirmBean per cart entry. The caller fills user_id, book_id and cart_id and passes an
 * AsyCallBack typed to Info. parser reads only the JSON body and returns null unless code is 200.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.ConfirmBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单页接口
 */
@HttpInlet(Conn.INDENT_CONFIRM)
public class PostIndentConfirm extends BaseAsyPost<PostIndentConfirm.Info> {


    public String user_id;
    public String book_id;
    public String cart_id;

    public PostIndentConfirm(AsyCallBack<PostIndentConfirm.Info> callBack) {
        super(callBack);
    }

    @Override
    protected PostIndentConfirm.Info parser(JSONObject jsonObject) throws Exception {
        // optInt yields 0 when code is absent or not numeric, so such bodies also fall through to
        // the null return.
        int code = jsonObject.optInt("code");
        if (code == 200) {
            Info info = new Info();
            // total stays the string the server sent; no arithmetic is done on it here.
            info.total = jsonObject.optString("total");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing data array leaves list empty rather than null.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    ConfirmBean bookBean = new ConfirmBean();
                    bookBean.cart_id = jsonObject2.optString("cart_id");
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

    public class Info {
        public String total;
        public List<ConfirmBean> list=new ArrayList<>();
    }
}
