/*
 * Response whose "obj" key holds a JSON array read into a list of MsgListInfo.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MsgListInfo;

import java.util.List;

public class MsgListResponse extends BaseResponse {

    @JSONField(name = "obj")
    private List<MsgListInfo> msgList;

    public List<MsgListInfo> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListInfo> msgList) {
        this.msgList = msgList;
    }
}
