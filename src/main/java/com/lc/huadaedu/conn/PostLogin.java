/*
 * Parses the login response without checking its code: code, id and grade are always copied into a
 * LoginInfo, so callers must inspect LoginInfo.code themselves to tell success from failure.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 登录接口
 */
@HttpInlet(Conn.LOGIN)
public class PostLogin extends BaseAsyPost {

    public String mobile;
    public String password;

    public PostLogin(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected LoginInfo parserData(JSONObject jsonObject) throws Exception {
        LoginInfo loginInfo=new LoginInfo();
        loginInfo.code=jsonObject.optString("code");
        loginInfo.id=jsonObject.optString("id");
        loginInfo.grade=jsonObject.optString("grade");
        // The server message goes into the inherited TOAST field on every response, success or
        // not.
        TOAST=jsonObject.optString("message");
        return loginInfo;
    }
    public static class LoginInfo{
        public String code;
        public String id;
        public String grade;
    }
}
