/*
 * Parses one page of the order-centre list into paging counters and, for each order, an
 * OrderCenterBean whose own list holds one OrderBookBean per book. Data is read two levels deep,
 * data.data[i].book[j], and each order is finished with all its books before it is appended to
 * info.list. Any code other than 200 returns null. A 200 with no data object returns an Info with
 * zeroed counters and an empty list.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.OrderBookBean;
import com.lc.huadaedu.bean.OrderCenterBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单中心列表
 */
@HttpInlet(Conn.INDENT_LIST)
public class PostIndentList extends BaseAsyPost<PostIndentList.Info> {


    public String user_id;
    public int page;

    public PostIndentList(AsyCallBack<PostIndentList.Info> callBack) {
        super(callBack);
    }

    @Override
    protected PostIndentList.Info parser(JSONObject jsonObject) throws Exception {
        int code = jsonObject.optInt("code");
        if (code == 200) {
            Info info = new Info();
            JSONObject dataObj=jsonObject.optJSONObject("data");
            if(dataObj!=null){

                // optInt gives 0 for any absent counter; for example, a data object holding only
                // total 12 yields per_page, current_page and last_page all 0.
                info.total=dataObj.optInt("total");
                info.per_page=dataObj.optInt("per_page");
                info.current_page=dataObj.optInt("current_page");
                info.last_page=dataObj.optInt("last_page");
                JSONArray jsonArray = dataObj.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        OrderCenterBean orderBean = new OrderCenterBean();
                        orderBean.id=jsonObject2.optString("id");
                        orderBean.order_number=jsonObject2.optString("order_number");
                        orderBean.pay_time=jsonObject2.optString("pay_time");
                        // Orders with no book array are still added, just with an empty inner
                        // list.
                        JSONArray jsonArray2=jsonObject2.optJSONArray("book");
                        if(jsonArray2!=null){
                            for(int j=0;j<jsonArray2.length();j++){
                                JSONObject jsonObject3= jsonArray2.optJSONObject(j);
                                OrderBookBean bookBean=new OrderBookBean();
                                bookBean.book_id= jsonObject3.optString("book_id");
                                bookBean.title= jsonObject3.optString("title");
                                bookBean.picurl= jsonObject3.optString("picurl");
                                bookBean.intro= jsonObject3.optString("intro");
                                bookBean.price= jsonObject3.optString("price");
                                orderBean.list.add(bookBean);
                            }
                        }

                        // Appended only after the inner loop, so the order bean's list is already
                        // complete when it joins info.list, and server order is kept.
                        info.list.add(orderBean);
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
        public List<OrderCenterBean> list=new ArrayList<>();
    }
}
