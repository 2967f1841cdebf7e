/*
 * Asks for a page of system-picked talents for a job on behalf of a user.
 */
package com.jalmenex.hunter.request;

/**
 * Talents the system recommends for a job.
 */
public class SystemRecommendTalentRequest extends BaseRequest {

    private long userId;
    private long jobId;

    /**
     * The paging order is page number, then page size, the reverse of SystemPositionRequest; both
     * are int, so swapped arguments still compile.
     */
    public SystemRecommendTalentRequest(long userId, long jobId, int currentPageNum, int countPerPage) {
        super("系统推荐人才");
        this.userId = userId;
        this.jobId = jobId;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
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
