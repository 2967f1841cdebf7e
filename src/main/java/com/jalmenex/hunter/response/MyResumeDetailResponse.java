/*
 * Binds a BaseResponse reply whose obj payload is a single MyResumeDetail object, returned by
 * getResumeDetail and null when obj is absent.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyResumeDetail;

public class MyResumeDetailResponse extends BaseResponse {
    @JSONField(name = "obj")
    private MyResumeDetail resumeDetail;

    public MyResumeDetail getResumeDetail() {
        return resumeDetail;
    }

    public void setResumeDetail(MyResumeDetail resumeDetail) {
        this.resumeDetail = resumeDetail;
    }
}
