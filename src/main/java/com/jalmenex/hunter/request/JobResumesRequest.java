/*
 * Carries the user id and the category type, with paging values set through setters inherited from
 * BaseRequest.
 */
package com.jalmenex.hunter.request;

/**
 * One page of the user's recommendation orders in one category.
 */
public class JobResumesRequest extends BaseRequest {

    private long userId;
    private int type;

    /**
     * Takes currentPageNum before countPerPage, the reverse of GDZWRequest; for example, (5, 2, 1,
     * 20) asks for page number 1 with 20 per page.
     */
    public JobResumesRequest(long userId, int type, int currentPageNum, int countPerPage) {
        super("开单列表");
        this.userId = userId;
        this.type = type;
        setCurrentPageNum(currentPageNum);
        setCountPerPage(countPerPage);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
