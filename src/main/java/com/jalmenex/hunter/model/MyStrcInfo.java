/*
 * Mutable bean for a recommendation order: job and company display data, bounty figures, the
 * talent's contact and background, notes, and status. Every member is a plain getter or setter
 * with no logic, so values are carried exactly as they are set or deserialized. Primitive fields
 * read 0 and object fields read null when a value was never supplied.
 */
package com.jalmenex.hunter.model;

/**
 * One recommendation order: the job and the recommended talent.
 */
public class MyStrcInfo {

    /**
     * The id of this order itself, separate from jobId, resumeId and pubResumeId. Every id here is
     * a long that stays 0 when absent.
     */
    private long id;
    private long jobId;
    private String jobName;
    private String comName;
    private String comLogo;
    private String jobCity;
    /**
     * Feedback is kept as free text and is not tied to the status fields below.
     */
    private String feedBackContent;
    /**
     * Milliseconds.
     */
    private long jobDispTime;
    /**
     * The three bounty figures are independent longs; this class derives nothing from them and
     * relates none of them to another.
     */
    private long bountyMin;
    private long bountyMax;
    private long bountyRatio;
    /**
     * resumeId and pubResumeId are separate ids that can differ. For either one, 0 means no value
     * was supplied.
     */
    private long resumeId;
    private long pubResumeId;
    private String name;
    /**
     * The talent's contact and background fields are plain strings stored without any format
     * check.
     */
    private String telephone;
    private String email;
    private String company;
    private String position;
    private String school;
    private String degree;
    private String note;
    /**
     * The accessors repeat the lastestNote spelling, so any mapping by property name uses
     * lastestNote and not another spelling.
     */
    private String lastestNote;
    /**
     * Status as text, held apart from the numeric type field; nothing here keeps the two
     * consistent.
     */
    private String orderStatus;
    /**
     * Order status; below -1 is a negative result.
     */
    private int type;
    /**
     * The text form of the status is set on its own; changing type does not update it.
     */
    private String typeStr;
    /**
     * The underscores carry into the accessor names, such as getResume_url, so property-based
     * mapping uses resume_name and resume_url.
     */
    private String resume_name;
    private String resume_url;
    /**
     * e.g. "[a,b]".
     */
    private String jobResults;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getJobCity() {
        return jobCity;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    /**
     * The value is in milliseconds, so 1500 means 1.5 seconds; divide by 1000 before passing it to
     * an API that takes seconds.
     */
    public long getJobDispTime() {
        return jobDispTime;
    }

    public void setJobDispTime(long jobDispTime) {
        this.jobDispTime = jobDispTime;
    }

    public long getBountyMin() {
        return bountyMin;
    }

    public void setBountyMin(long bountyMin) {
        this.bountyMin = bountyMin;
    }

    public long getBountyMax() {
        return bountyMax;
    }

    public void setBountyMax(long bountyMax) {
        this.bountyMax = bountyMax;
    }

    public long getBountyRatio() {
        return bountyRatio;
    }

    public void setBountyRatio(long bountyRatio) {
        this.bountyRatio = bountyRatio;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public long getPubResumeId() {
        return pubResumeId;
    }

    public void setPubResumeId(long pubResumeId) {
        this.pubResumeId = pubResumeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLastestNote() {
        return lastestNote;
    }

    public void setLastestNote(String lastestNote) {
        this.lastestNote = lastestNote;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Following the field note, -2 is a negative result, while -1 itself is not below -1 and so is
     * not.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getResume_name() {
        return resume_name;
    }

    public void setResume_name(String resume_name) {
        this.resume_name = resume_name;
    }

    public String getResume_url() {
        return resume_url;
    }

    public void setResume_url(String resume_url) {
        this.resume_url = resume_url;
    }

    /**
     * Returns the raw bracketed text. Splitting "[a,b]" into a and b is left to the caller, as is
     * a null value.
     */
    public String getJobResults() {
        return jobResults;
    }

    public void setJobResults(String jobResults) {
        this.jobResults = jobResults;
    }
}
