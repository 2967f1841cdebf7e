/*
 * Binds a note string to one resume of one user; the constructor passes BaseRequest its fixed
 * label, then stores the user id, resume id and note as given.
 */
package com.jalmenex.hunter.request;

/**
 * Saves the user's note on a resume.
 */
public class EditNoteRequest extends BaseRequest {

    private long userId;
    private long resumeId;
    /**
     * Kept as given, including null or an empty string.
     */
    private String note;

    public EditNoteRequest(long userId, long resumeId, String note) {
        super("修改备注");
        this.userId = userId;
        this.resumeId = resumeId;
        this.note = note;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
