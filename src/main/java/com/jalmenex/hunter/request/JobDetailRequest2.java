/*
 * Carries a user id, a job id and a resume id; both constructors give BaseRequest the same label.
 */
package com.jalmenex.hunter.request;

/**
 * One job with the flags for the asking user.
 */
public class JobDetailRequest2 extends BaseRequest {

    private long userId;
    private long jobId;
    /**
     * -1 when no resume is asked about.
     */
    private long resumeId;

    public JobDetailRequest2(long userId, long jobId, long resumeId) {
        super("获取订单详情");
        this.userId = userId;
        this.jobId = jobId;
        this.resumeId = resumeId;
    }

    /**
     * Does not delegate to the three-argument form but repeats its steps, writing the -1 marker
     * into resumeId directly, so any change to one constructor needs the same change in the other.
     */
    public JobDetailRequest2(long userId, long jobId) {
        super("获取订单详情");
        this.userId = userId;
        this.jobId = jobId;
        this.resumeId = -1;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }
}
