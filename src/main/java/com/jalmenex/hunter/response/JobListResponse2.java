/*
 * Response whose "obj" key holds a JSON array read into a list of OrderInfo.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.OrderInfo;

import java.util.List;

public class JobListResponse2 extends BaseResponse {

    @JSONField(name = "obj")
    private List<OrderInfo> jobList;

    public List<OrderInfo> getJobList() {
        return jobList;
    }

    public void setJobList(List<OrderInfo> jobList) {
        this.jobList = jobList;
    }
}
