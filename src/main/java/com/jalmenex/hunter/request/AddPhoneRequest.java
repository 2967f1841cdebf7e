/*
 * Pairs a resume id with a telephone string; the constructor hands BaseRequest its fixed label
 * before storing both values as given.
 */
package com.jalmenex.hunter.request;

/**
 * Sets the telephone of a private resume.
 */
public class AddPhoneRequest extends BaseRequest {

    private long resumeId;
    /**
     * Kept as text, so formatting such as spaces or a plus sign stays unchanged.
     */
    private String telephone;

    public AddPhoneRequest(long resumeId, String telephone) {
        super("添加联系方式");
        this.resumeId = resumeId;
        this.telephone = telephone;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
