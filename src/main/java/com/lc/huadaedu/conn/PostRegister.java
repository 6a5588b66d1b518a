/*
 * Parses the registration response into a RegisterInfo with code and user_id, returned whatever
 * the code is, so the caller decides success. The server message goes into the inherited TOAST
 * field. The five public fields are filled by the caller and not read here.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册接口
 */
@HttpInlet(Conn.REGISTER)
public class PostRegister extends BaseAsyPost {

    public String mobile;
    public String code;
    public String password;
    public String username;
    public String birthday;

    public PostRegister(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RegisterInfo parserData(JSONObject jsonObject) throws Exception {
        RegisterInfo registerInfo=new RegisterInfo();
        registerInfo.code=jsonObject.optString("code");
        registerInfo.user_id=jsonObject.optString("user_id");
        TOAST=jsonObject.optString("message");
        return registerInfo;
    }
    public static class RegisterInfo{
        public String code;
        public String user_id;
    }
}
