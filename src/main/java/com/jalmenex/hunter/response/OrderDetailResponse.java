/*
 * Response whose "obj" key holds a single MyStrcInfo, exposed as resume.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyStrcInfo;

public class OrderDetailResponse extends BaseResponse {

    @JSONField(name = "obj")
    private MyStrcInfo resume;

    public MyStrcInfo getResume() {
        return resume;
    }

    public void setResume(MyStrcInfo resume) {
        this.resume = resume;
    }


}
