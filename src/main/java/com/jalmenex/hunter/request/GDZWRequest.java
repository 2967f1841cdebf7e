/*
 * Carries the user id plus paging values set through setters inherited from BaseRequest.
 */
package com.jalmenex.hunter.request;

/**
 * One page of the user's followed jobs.
 */
public class GDZWRequest extends BaseRequest {

    private long userId;

    /**
     * Takes countPerPage before currentPageNum, the reverse of JobResumesRequest, and since both
     * are ints, swapped arguments still compile.
     */
    public GDZWRequest(long userId, int countPerPage, int currentPageNum) {
        super("我的职位");
        this.userId = userId;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
