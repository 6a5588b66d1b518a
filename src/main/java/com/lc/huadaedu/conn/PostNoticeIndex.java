/*
 * Parses one page of the message-centre list into paging counters and one MessageCenterBean per
 * entry of data.data. Each bean gets notice_id, title, picurl, intro, create_time, link and status
 * as strings. The caller fills user_id and page, and parser reads only the body. Code 200 gives an
 * Info even when data is missing, with zero counters and an empty list. Any other code returns
 * null, including a missing one, which optInt reads as 0.
 */
package com.lc.huadaedu.conn;

import com.lc.huadaedu.bean.MessageCenterBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心列表
 */
@HttpInlet(Conn.NOTICE_INDEX)
public class PostNoticeIndex extends BaseAsyPost<PostNoticeIndex.Info> {


    public String user_id;
    public int page;

    public PostNoticeIndex(AsyCallBack<PostNoticeIndex.Info> callBack) {
        super(callBack);
    }

    @Override
    protected PostNoticeIndex.Info parser(JSONObject jsonObject) throws Exception {
        int code = jsonObject.optInt("code");
        if (code == 200) {
            Info info = new Info();
            JSONObject dataObj=jsonObject.optJSONObject("data");
            if(dataObj!=null){

                info.total=dataObj.optInt("total");
                info.per_page=dataObj.optInt("per_page");
                info.current_page=dataObj.optInt("current_page");
                info.last_page=dataObj.optInt("last_page");
                JSONArray jsonArray = dataObj.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        MessageCenterBean messageBean = new MessageCenterBean();
                        messageBean.notice_id = jsonObject2.optString("notice_id");
                        messageBean.title = jsonObject2.optString("title");
                        messageBean.picurl = jsonObject2.optString("picurl");
                        messageBean.intro = jsonObject2.optString("intro");
                        messageBean.create_time = jsonObject2.optString("create_time");
                        messageBean.link = jsonObject2.optString("link");
                        // status is kept as the raw string; nothing here interprets it.
                        messageBean.status = jsonObject2.optString("status");
                        info.list.add(messageBean);
                    }
                }

            }
            return info;
        }
        return null;
    }

    /**
     * Inner (non-static) class, so an Info can only be created within a PostNoticeIndex instance,
     * as parser does.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<MessageCenterBean> list=new ArrayList<>();
    }
}
