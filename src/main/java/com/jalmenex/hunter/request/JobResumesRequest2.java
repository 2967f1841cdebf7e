/*
 * Carries only the user id, stored after the constructor hands BaseRequest its fixed label; unlike
 * JobResumesRequest, it sets no paging values.
 */
package com.jalmenex.hunter.request;

/**
 * Number of the user's recommendation orders per status category.
 */
public class JobResumesRequest2 extends BaseRequest {

    private long userId;

    public JobResumesRequest2(long userId) {
        super("开单统计");
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
