/*
 * Carries birthday and user_id for the birthday update; the reply is reduced to its code as a
 * string, its message is placed in TOAST, and an EditBirthInfo is returned for every code, leaving
 * the success check to the caller.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDITBIRTHDAY)
public class PostEditBirth extends BaseAsyPost<PostEditBirth.EditBirthInfo> {

    public String birthday;
    public String user_id;

    public PostEditBirth(AsyCallBack<EditBirthInfo> callBack) {
        super(callBack);
    }

    @Override
    protected EditBirthInfo parserData(JSONObject jsonObject) throws Exception {
        EditBirthInfo editBirthInfo = new EditBirthInfo();
        editBirthInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return editBirthInfo;
    }

    public static class EditBirthInfo {
        public String code;
    }
}
