/*
 * Request for one user's page of entries, with the page number and page size passed straight to
 * the inherited paging fields.
 */
package com.jalmenex.hunter.request;

public class JobListRequest3 extends BaseRequest {

    /**
     * 竞单请求json数据实体
     */
    private long userId;

    /**
     * The fixed label goes to super first, then the three setters fill the user and paging values.
     */
    public JobListRequest3(long userId, Integer currentPageNum, Integer countPerPage) {
        super("抢单公司列表");
        this.setUserId(userId);
        this.setCountPerPage(countPerPage);
        this.setCurrentPageNum(currentPageNum);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
