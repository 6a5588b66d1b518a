/*
 * Reads recharge options for an id: when the reply's code reads as 200 it copies id, month,
 * quarter and year from data into a ChargeInfo as strings, and otherwise it returns null.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.RECHARGE)
public class PostCharge extends BaseAsyPost<PostCharge.ChargeInfo> {

    public String id;

    public PostCharge(AsyCallBack<ChargeInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ChargeInfo parserData(JSONObject jsonObject) throws Exception {
        if ("200".equals(jsonObject.optString("code"))) {
            ChargeInfo chargeInfo = new ChargeInfo();
            JSONObject data = jsonObject.optJSONObject("data");
            // Without a data object the result is still returned, with all four fields left null.
            if (data != null) {
                chargeInfo.id = data.optString("id");
                chargeInfo.month = data.optString("month");
                chargeInfo.quarter = data.optString("quarter");
                chargeInfo.year = data.optString("year");
            }
            return chargeInfo;
        }
        return null;
    }

    public static class ChargeInfo {
        public String id;
        public String month;
        public String quarter;
        public String year;
    }
}
