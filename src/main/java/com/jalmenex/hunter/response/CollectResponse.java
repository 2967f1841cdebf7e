/*
 * Response whose "obj" JSON key holds a single long, exposed as resumeId.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

public class CollectResponse extends BaseResponse {

    @JSONField(name = "obj")
    private long resumeId;

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }
}
