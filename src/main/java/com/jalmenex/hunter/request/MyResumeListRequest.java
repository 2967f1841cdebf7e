/*
 * Asks for a page of the talent pool in one of two shapes. In the first, jobId adds per-row
 * recommended flags; in the second, a group filter and a function tag filter are used instead.
 * Each constructor leaves the other shape's fields at their defaults.
 */
package com.jalmenex.hunter.request;

/**
 * One page of the user's talent pool.
 */
public class MyResumeListRequest extends BaseRequest {

    private long userId;
    /**
     * When above 0, each row tells whether it was recommended to this job.
     */
    private long jobId;
    /**
     * Both filters are strings and are passed through as given.
     */
    private String groupId;
    private String functionTag;

    /**
     * groupId and functionTag stay null here, so only the job-based flags and paging are set.
     */
    public MyResumeListRequest(long userId, long jobId, int currentPageNum, int countPerPage) {
        super("我的简历库");
        this.userId = userId;
        this.jobId = jobId;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
    }

    /**
     * The last three arguments are always empty at the call sites and nothing tells what they
     * filter, so they are not sent.
     */
    public MyResumeListRequest(long userId, int currentPageNum, int countPerPage, String groupId, String functionTag, String unused1, String unused2, String unused3) {
        super("我的简历库");
        // jobId keeps its default of 0, which is not above 0, so rows come back without the
        // recommended flag.
        this.userId = userId;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
        this.groupId = groupId;
        this.functionTag = functionTag;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFunctionTag() {
        return functionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }
}
