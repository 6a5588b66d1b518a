/*
 * Sends the history-delete call for user_id and returns only the reply's code as a string, putting
 * the message into the inherited TOAST field; a result is built for every code, so the caller
 * checks code.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.HISTORYDEL)
public class PostDelHistory extends BaseAsyPost<PostDelHistory.DelHistoryInfo> {

    public String user_id;

    public PostDelHistory(AsyCallBack<DelHistoryInfo> callBack) {
        super(callBack);
    }

    @Override
    protected DelHistoryInfo parserData(JSONObject jsonObject) throws Exception {
        DelHistoryInfo delHistoryInfo = new DelHistoryInfo();
        delHistoryInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return delHistoryInfo;
    }

    public static class DelHistoryInfo {
        public String code;
    }
}
