/*
 * Binds a BaseResponse reply whose obj key is an array, parsed into a list of MsgSystemListInfo
 * that stays null when obj is absent.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MsgSystemListInfo;

import java.util.List;

public class MsgSystemListResponse extends BaseResponse{
    @JSONField(name = "obj")
    private List<MsgSystemListInfo> msgList;

    public List<MsgSystemListInfo> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgSystemListInfo> msgList) {
        this.msgList = msgList;
    }

}
