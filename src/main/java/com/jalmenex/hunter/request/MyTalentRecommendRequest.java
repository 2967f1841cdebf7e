/*
 * Carries one recommendation of a resume to a job on behalf of a user, with a free-text reason.
 * The short constructor sends only the ids and the reason. The long one adds the leaving reason,
 * the salary structure and the expected salary, all kept as strings. Any field the chosen
 * constructor skips stays null until its setter is called.
 */
package com.jalmenex.hunter.request;

/**
 * Recommends a resume to a job.
 */
public class MyTalentRecommendRequest extends BaseRequest {

    private long userId;
    private long jobId;
    private long resumeId;
    private String reason;
    private String leavingReason;
    /**
     * The salary values are kept as plain text, so no number parsing or unit is applied here.
     */
    private String salaryStructure;
    private String expectedSalary;

    /**
     * Use this when the extra candidate details are not collected; the three extra strings stay
     * null.
     */
    public MyTalentRecommendRequest(long userId, long jobId, long resumeId, String reason) {
        super("推荐");
        this.userId = userId;
        this.jobId = jobId;
        this.resumeId = resumeId;
        this.reason = reason;
    }

    /**
     * The full form sets every field at once, in the same order as the field declarations.
     */
    public MyTalentRecommendRequest(long userId, long jobId, long resumeId, String reason, String leavingReason, String salaryStructure, String expectedSalary) {
        super("推荐");
        this.userId = userId;
        this.jobId = jobId;
        this.resumeId = resumeId;
        this.reason = reason;
        this.leavingReason = leavingReason;
        this.salaryStructure = salaryStructure;
        this.expectedSalary = expectedSalary;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLeavingReason() {
        return leavingReason;
    }

    public void setLeavingReason(String leavingReason) {
        this.leavingReason = leavingReason;
    }

    public String getSalaryStructure() {
        return salaryStructure;
    }

    public void setSalaryStructure(String salaryStructure) {
        this.salaryStructure = salaryStructure;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(String expectedSalary) {
        this.expectedSalary = expectedSalary;
    }
}
