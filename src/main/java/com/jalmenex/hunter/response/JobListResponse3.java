/*
 * Response whose "obj" key holds a JSON array read into a list of GrabsingleInfo.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.GrabsingleInfo;

import java.util.List;

public class JobListResponse3 extends BaseResponse {

    @JSONField(name = "obj")
    private List<GrabsingleInfo> jobList;

    public List<GrabsingleInfo> getJobList() {
        return jobList;
    }

    public void setJobList(List<GrabsingleInfo> jobList) {
        this.jobList = jobList;
    }
}
