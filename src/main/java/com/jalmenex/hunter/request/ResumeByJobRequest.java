/*
 * Matches a set of resumes against one job for a user. The job id is a single long, while the
 * resumes go as one comma-separated string that the caller builds. All three values are fixed in
 * the constructor.
 */
package com.jalmenex.hunter.request;

/**
 * A job with the listed resumes.
 */
public class ResumeByJobRequest extends BaseRequest {

    private long userId;
    private long jobId;
    /**
     * Comma separated.
     */
    private String resumeIds;

    public ResumeByJobRequest(long userId, long jobId, String resumeIds) {
        super("职位匹配简历");
        this.userId = userId;
        this.jobId = jobId;
        this.resumeIds = resumeIds;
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

    public String getResumeIds() {
        return resumeIds;
    }

    public void setResumeIds(String resumeIds) {
        this.resumeIds = resumeIds;
    }
}
