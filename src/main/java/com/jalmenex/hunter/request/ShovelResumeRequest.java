/*
 * Request that pairs a user id with a published-resume id under its own fixed label.
 */
package com.jalmenex.hunter.request;

public class ShovelResumeRequest extends BaseRequest {


    public long getPubResumeId() {
        return pubResumeId;
    }

    public void setPubResumeId(long pubResumeId) {
        this.pubResumeId = pubResumeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    private long pubResumeId;
    private long userId;

    /**
     * Both ids are assigned to the fields directly, without the setters; paging is left null.
     */
    public ShovelResumeRequest(long userId, long pubResumeId) {
        super("铲简历");
        this.userId = userId;
        this.pubResumeId = pubResumeId;
    }
}
