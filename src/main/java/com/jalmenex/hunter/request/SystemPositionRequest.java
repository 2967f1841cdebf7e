/*
 * Asks for a page of system-picked jobs for a resume on behalf of a user.
 */
package com.jalmenex.hunter.request;

/**
 * Jobs the system recommends for a resume.
 */
public class SystemPositionRequest extends BaseRequest {

    private long userId;
    private long resumeId;

    /**
     * The paging order here is page size first, then page number, the same as
     * MyPositionListRequest but the reverse of SystemRecommendTalentRequest.
     */
    public SystemPositionRequest(long userId, long resumeId, int countPerPage, int currentPageNum) {
        super("系统推荐职位");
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
