/*
 * Carries the user id, the resume id and the full group id string; the constructor passes
 * BaseRequest its label and stores them unchanged.
 */
package com.jalmenex.hunter.request;

/**
 * Replaces the groups of a resume.
 */
public class ModifyGroupRequest extends BaseRequest {

    private long userId;
    private long resumeId;
    /**
     * Comma separated, e.g. "3,7"; empty for none.
     */
    private String groupIds;

    /**
     * Because the string replaces the whole set, moving a resume from groups 3 and 7 to just 7
     * means passing "7", not only the removed id.
     */
    public ModifyGroupRequest(long userId, long resumeId, String groupIds) {
        super("设置分组");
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
