/*
 * Asks for a page of matching jobs for a user, with a sort key passed through as a string.
 */
package com.jalmenex.hunter.request;

/**
 * One page of the jobs matching the user's preferences.
 */
public class RecommendPositionRequest extends BaseRequest {

    private String sort;
    private long userId;

    /**
     * The sort key comes first, then the page number, then the page size; neither value is
     * checked.
     */
    public RecommendPositionRequest(String sort, long userId, int currentPageNum, int countPerPage) {
        super("抢单列表");
        this.sort = sort;
        this.userId = userId;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
