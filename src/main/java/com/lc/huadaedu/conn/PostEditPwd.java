/*
 * Carries old, password and user_id for the password change; parsing keeps only the reply's code
 * string, writes the message to TOAST, and returns an EditPwdInfo regardless of code, so the
 * caller judges success.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDITPWD)
public class PostEditPwd extends BaseAsyPost<PostEditPwd.EditPwdInfo> {

    public String old;
    public String password;
    public String user_id;

    public PostEditPwd(AsyCallBack<EditPwdInfo> callBack) {
        super(callBack);
    }

    @Override
    protected EditPwdInfo parserData(JSONObject jsonObject) throws Exception {
        EditPwdInfo editPwdInfo = new EditPwdInfo();
        editPwdInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return editPwdInfo;
    }

    public static class EditPwdInfo {
        public String code;
    }
}
