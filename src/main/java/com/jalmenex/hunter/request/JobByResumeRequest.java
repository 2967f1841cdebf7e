/*
 * Carries the user id, one resume id and a string of job ids; the constructor passes BaseRequest
 * its label and stores all three unchanged.
 */
package com.jalmenex.hunter.request;

/**
 * A resume with the listed jobs.
 */
public class JobByResumeRequest extends BaseRequest {

    private long userId;
    private long resumeId;
    /**
     * Comma separated.
     */
    private String jobIds;

    /**
     * jobIds is not split or checked here, so the caller must already have joined a list such as
     * "4,9".
     */
    public JobByResumeRequest(long userId, long resumeId, String jobIds) {
        super("简历匹配职位");
        this.userId = userId;
        this.resumeId = resumeId;
        this.jobIds = jobIds;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public String getJobIds() {
        return jobIds;
    }

    public void setJobIds(String jobIds) {
        this.jobIds = jobIds;
    }
}
