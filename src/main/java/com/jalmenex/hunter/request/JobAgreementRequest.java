/*
 * Carries only a job id, stored after the constructor passes BaseRequest its fixed label.
 */
package com.jalmenex.hunter.request;

public class JobAgreementRequest extends BaseRequest {

    private long jobId;

    public JobAgreementRequest(long jobId) {
        super("抢单协议");
        this.jobId = jobId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
}
