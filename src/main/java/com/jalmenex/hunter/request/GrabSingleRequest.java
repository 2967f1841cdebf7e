/*
 * Pairs a user id with a job id; the constructor passes BaseRequest a fixed label and stores both.
 * No field tells following apart from unfollowing.
 */
package com.jalmenex.hunter.request;

/**
 * Follows (grabs) a job, or unfollows it.
 */
public class GrabSingleRequest extends BaseRequest {

    private long userId;
    private long jobId;

    public GrabSingleRequest(long userId, long jobId) {
        super("收藏职位");
        this.userId = userId;
        this.jobId = jobId;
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
}
