/*
 * Wraps the chapter call for a given small_id: parserData keeps only the reply's code as a string,
 * puts the reply's message into the inherited TOAST field, and returns a ChaptersInfo for every
 * code, so success must be judged from code.
 */
package com.lc.huadaedu.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INFOLISTCHAPTERS)
public class PostChapters extends BaseAsyPost<PostChapters.ChaptersInfo> {

    public String small_id;

    public PostChapters(AsyCallBack<ChaptersInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ChaptersInfo parserData(JSONObject jsonObject) throws Exception {
        ChaptersInfo info = new ChaptersInfo();
        info.code = jsonObject.optString("code");
        TOAST = jsonObject.optString("message");
        return info;
    }

    public static class ChaptersInfo {
        public String code;
    }
}
