/*
 * Asks for a page of followed jobs, optionally tied to one resume through resumeId, with paging
 * handed to the inherited BaseRequest setters.
 */
package com.jalmenex.hunter.request;

/**
 * One page of the user's followed jobs.
 */
public class MyPositionListRequest extends BaseRequest {

    private long userId;
    /**
     * When above 0, each job tells whether this resume may be / was recommended.
     */
    private long resumeId;

    /**
     * Page size comes before page number here, unlike MsgListRequest; pass 0 as resumeId to skip
     * the per-job flags.
     */
    public MyPositionListRequest(long userId, long resumeId, int countPerPage, int currentPageNum) {
        super("我的职位");
        this.userId = userId;
        this.resumeId = resumeId;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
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
}
