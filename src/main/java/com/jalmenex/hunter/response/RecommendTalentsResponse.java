/*
 * Binds a BaseResponse reply whose obj key is an array of MyTalentResumeInfo entries, returned as
 * a list by getResume and null when obj is absent.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import java.util.List;

public class RecommendTalentsResponse  extends BaseResponse {
    @JSONField(name = "obj")
    private List<MyTalentResumeInfo> resume;

    public List<MyTalentResumeInfo> getResume() {
        return resume;
    }

    public void setResume(List<MyTalentResumeInfo> resume) {
        this.resume = resume;
    }
}
