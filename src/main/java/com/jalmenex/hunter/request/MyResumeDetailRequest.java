/*
 * Wraps only a resume id for the own-resume detail call; unlike ResumeDetailRequest, it sends no
 * user id and no job.
 */
package com.jalmenex.hunter.request;

public class MyResumeDetailRequest extends BaseRequest {

    private long resumeId;

    public MyResumeDetailRequest(long resumeId) {
        super("我的简历详情");
        this.resumeId = resumeId;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }
}
