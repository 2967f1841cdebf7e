/*
 * Asks for a page of resumes picked by id rather than by user; the ids travel as one string, and
 * paging goes through the inherited setters.
 */
package com.jalmenex.hunter.request;

/**
 * One page of the listed resumes.
 */
public class RecommendTalentsRequest extends BaseRequest {

    /**
     * Comma separated.
     */
    private String resumeIds;

    public RecommendTalentsRequest(String resumeIds, int currentPageNum, int countPerPage) {
        super("推荐人才");
        this.resumeIds = resumeIds;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
    }

    public String getResumeIds() {
        return resumeIds;
    }

    public void setResumeIds(String resumeIds) {
        this.resumeIds = resumeIds;
    }
}
