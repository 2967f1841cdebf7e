/*
 * Fetches one resume for a user, optionally in the context of a job and with a source type; the
 * two-argument constructor fills the job with the -1 marker.
 */
package com.jalmenex.hunter.request;

/**
 * One resume with the flags for the asking user.
 */
public class ResumeDetailRequest extends BaseRequest {

    private long userId;
    private long resumeId;
    private int sourceType;
    /**
     * -1 when no job is asked about.
     */
    private long jobId;

    /**
     * Callers with no job must still pass -1 here.
     */
    public ResumeDetailRequest(long userId, long resumeId, int sourceType, long jobId) {
        super("简历详情");
        this.userId = userId;
        this.resumeId = resumeId;
        this.sourceType = sourceType;
        this.jobId = jobId;
    }

    /**
     * sourceType keeps its default of 0 here. The "no job" marker is -1, not the 0 that
     * MyPositionListRequest and MyResumeListRequest use.
     */
    public ResumeDetailRequest(long userId, long resumeId) {
        super("简历详情");
        this.userId = userId;
        this.resumeId = resumeId;
        this.jobId = -1;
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

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
}
