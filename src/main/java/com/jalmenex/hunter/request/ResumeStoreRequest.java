/*
 * Names the user, the public resume and the target groups for the copy. The group ids are one
 * comma-separated string, and an empty string means the copy joins no group.
 */
package com.jalmenex.hunter.request;

/**
 * Copies a public resume into the user's talent pool.
 */
public class ResumeStoreRequest extends BaseRequest {

    private long userId;
    private long resumeId;
    /**
     * Comma separated; empty for none.
     */
    private String groupIds;

    /**
     * groupIds is stored exactly as given, so pass an empty string for no group; nothing here
     * trims or splits it.
     */
    public ResumeStoreRequest(long userId, long resumeId, String groupIds) {
        super("收藏简历");
        this.userId = userId;
        this.resumeId = resumeId;
        this.groupIds = groupIds;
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

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }
}
