/*
 * Submits a new avatar value for user_id; parserData reduces the reply to its code string and
 * stores the reply message in the inherited TOAST field, returning an EditAvatarInfo whatever the
 * code, so success has to be read from code.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDITAVATAR)
public class PostEditAvatar extends BaseAsyPost<PostEditAvatar.EditAvatarInfo> {

    public String avatar;
    public String user_id;

    public PostEditAvatar(AsyCallBack<EditAvatarInfo> callBack) {
        super(callBack);
    }

    @Override
    protected EditAvatarInfo parserData(JSONObject jsonObject) throws Exception {
        EditAvatarInfo editAvatarInfo = new EditAvatarInfo();
        editAvatarInfo.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return editAvatarInfo;
    }

    public static class EditAvatarInfo {
        public String code;
    }
}
