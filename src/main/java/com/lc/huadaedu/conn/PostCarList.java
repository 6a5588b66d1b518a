/*
 * Turns a cart-list reply into one page of CartBean entries plus paging counters. parser checks
 * the code, copies total, per_page, current_page and last_page from data, then walks the nested
 * data.data array in order and builds one CartBean per element. It overrides parser, while every
 * other request class here overrides parserData. It is built with an AsyCallBack typed to Info and
 * has public user_id and page fields.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.CartBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INDENT_CAR_LIST)
public class PostCarList extends BaseAsyPost<PostCarList.Info> {

    public String user_id;
    public int page;

    public PostCarList(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * This class overrides parser and compares code as a number; optInt also accepts the string
     * "200". Any other code gives null.
     */
    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // A 200 reply with no data object still returns an Info, with zero counters and an
            // empty courseList.
            if (data != null) {
                info.total = data.optInt("total");
                info.per_page = data.optInt("per_page");
                info.current_page = data.optInt("current_page");
                info.last_page = data.optInt("last_page");
                JSONArray array = data.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject cart = array.optJSONObject(i);
                        CartBean cartBean = new CartBean();
                        cartBean.cart_id = cart.optString("cart_id");
                        cartBean.title = cart.optString("title");
                        cartBean.picurl = cart.optString("picurl");
                        cartBean.intro = cart.optString("intro");
                        // optDouble yields NaN if price is absent or not numeric.
                        cartBean.price = cart.optDouble("price");
                        // Each parsed item starts unselected.
                        cartBean.isChooice = false;
                        info.courseList.add(cartBean);
                    }
                }
            }
            return info;
        }
        return null;
    }

    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<CartBean> courseList = new ArrayList<>();
    }
}
