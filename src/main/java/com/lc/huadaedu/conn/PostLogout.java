/*
 * Parses the logout response into a LogoutInfo holding only the code string, returned whatever
 * that code is. The server message is stored in the inherited TOAST field.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 退出登录
 */
@HttpInlet(Conn.LOGOUT)
public class PostLogout extends BaseAsyPost {

    public String user_id;

    public PostLogout(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected LogoutInfo parserData(JSONObject jsonObject) throws Exception {
        LogoutInfo logoutInfo = new LogoutInfo();
        logoutInfo.code = jsonObject.optString("code");

        TOAST = jsonObject.optString("message");

        return logoutInfo;
    }

    public static class LogoutInfo {
        public String code;
    }
}
