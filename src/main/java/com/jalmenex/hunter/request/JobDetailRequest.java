/*
 * Carries only a job id, stored after the constructor gives BaseRequest its fixed label.
 */
package com.jalmenex.hunter.request;

public class JobDetailRequest extends BaseRequest {

    private long jobId;

    public JobDetailRequest(long jobId) {
        super("职位详情");
        this.jobId = jobId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
}
