/*
 * Maps the "obj" key of the reply onto a ResumeDetail model; the model is left null when the key
 * is missing.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.ResumeDetail;

public class ResumeDetailResponse extends BaseResponse {

    @JSONField(name = "obj")
    private ResumeDetail resumeDetail;

    public ResumeDetail getResumeDetail() {
        return resumeDetail;
    }

    public void setResumeDetail(ResumeDetail resumeDetail) {
        this.resumeDetail = resumeDetail;
    }
}
