package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyStrcInfo;

import java.util.List;

public class JobResumeResponse extends BaseResponse {

    /**
     * "obj" is a bare array of MyStrcInfo. It is null if the key is absent.
     */
    @JSONField(name = "obj")
    private List<MyStrcInfo> resume;

    public List<MyStrcInfo> getResume() {
        return resume;
    }

    public void setResume(List<MyStrcInfo> resume) {
        this.resume = resume;
    }
}
