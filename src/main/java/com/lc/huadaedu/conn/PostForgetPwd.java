/*
 * Carries mobile, code and password for the password reset; the request field code is separate
 * from ForgetPwdInfo.code, which holds the reply's code as a string. The message goes to TOAST and
 * a result is returned for any code.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FORGETPWD)
public class PostForgetPwd extends BaseAsyPost<PostForgetPwd.ForgetPwdInfo> {

    public String code;
    public String mobile;
    public String password;

    public PostForgetPwd(AsyCallBack<ForgetPwdInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ForgetPwdInfo parserData(JSONObject jsonObject) throws Exception {
        ForgetPwdInfo forgetPwdInfo = new ForgetPwdInfo();
        forgetPwdInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return forgetPwdInfo;
    }

    public static class ForgetPwdInfo {
        public String code;
    }
}
