/*
 * Binds a BaseResponse reply whose obj key is an array of ShovelInfo entries, returned by
 * getResumeList; the class name itself is spelled Reaponse.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.ShovelInfo;

import java.util.List;

public class ShoveledResumeListReaponse extends BaseResponse {
    @JSONField(name = "obj")
    private List<ShovelInfo> resumeList;

    public List<ShovelInfo> getResumeList() {
        return resumeList;
    }

    public void setResumeList(List<ShovelInfo> resumeList) {
        this.resumeList = resumeList;
    }
}
