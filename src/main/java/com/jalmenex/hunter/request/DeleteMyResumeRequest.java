/*
 * Carries the resume id, plus the user id when the two-argument constructor is used; both
 * constructors pass BaseRequest the same label.
 */
package com.jalmenex.hunter.request;

/**
 * Removes a resume from the user's talent pool.
 */
public class DeleteMyResumeRequest extends BaseRequest {

    private long userId;
    private long resumeId;

    public DeleteMyResumeRequest(long userId, long resumeId) {
        super("删除简历");
        this.userId = userId;
        this.resumeId = resumeId;
    }

    /**
     * Leaves userId at its default of 0, so a caller that needs a user must use the other
     * constructor or call setUserId.
     */
    public DeleteMyResumeRequest(long resumeId) {
        super("删除简历");
        this.resumeId = resumeId;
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
