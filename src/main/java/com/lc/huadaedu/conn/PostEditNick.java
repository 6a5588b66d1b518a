/*
 * Carries user_id and a new username for the nickname update; only the reply's code survives
 * parsing, the message goes into TOAST, and a result is returned for any code, so the caller must
 * test code itself.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDITNICK)
public class PostEditNick extends BaseAsyPost<PostEditNick.EditNickInfo> {

    public String user_id;
    public String username;

    public PostEditNick(AsyCallBack<EditNickInfo> callBack) {
        super(callBack);
    }

    @Override
    protected EditNickInfo parserData(JSONObject jsonObject) throws Exception {
        EditNickInfo editNickInfo = new EditNickInfo();
        editNickInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return editNickInfo;
    }

    public static class EditNickInfo {
        public String code;
    }
}
