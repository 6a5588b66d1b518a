/*
 * Carries an exchange_code and user_id for the VIP exchange; the reply is reduced to its code
 * string with its message stored in TOAST, and an ExchangeVipInfo is returned for every code, so
 * the caller decides success.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EXCHANGEVIP)
public class PostExchangeVip extends BaseAsyPost<PostExchangeVip.ExchangeVipInfo> {

    public String exchange_code;
    public String user_id;

    public PostExchangeVip(AsyCallBack<ExchangeVipInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ExchangeVipInfo parserData(JSONObject jsonObject) throws Exception {
        ExchangeVipInfo exchangeVipInfo = new ExchangeVipInfo();
        exchangeVipInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return exchangeVipInfo;
    }

    public static class ExchangeVipInfo {
        public String code;
    }
}
