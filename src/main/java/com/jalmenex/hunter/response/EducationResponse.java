/*
 * Binds the JSON key educationHistory to an EducationInfo held in a field named resumeDetail; it
 * does not extend BaseResponse.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.EducationInfo;

public class EducationResponse {
    @JSONField(name = "educationHistory")
    private EducationInfo resumeDetail;

    public EducationInfo getResumeDetail() {
        return resumeDetail;
    }

    public void setResumeDetail(EducationInfo resumeDetail) {
        this.resumeDetail = resumeDetail;
    }
}
