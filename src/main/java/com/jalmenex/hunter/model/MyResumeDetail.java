/*
 * Extends ResumeDetail with a salary, a source type and three history fields, and inherits every
 * other member unchanged.
 */
package com.jalmenex.hunter.model;

/**
 * A private resume: ResumeDetail plus the histories, which come as JSON-array text.
 */
public class MyResumeDetail extends ResumeDetail {

    /**
     * Ten thousands of yuan per year.
     */
    private long yearSalary;
    /**
     * An int code that defaults to 0 when unset; its values are not interpreted here.
     */
    private int sourceType;
    /**
     * Kept as unparsed text. Callers must parse it into entries and handle a null value
     * themselves.
     */
    private String educationHistory;
    private String workHistory;
    private String projectHistory;

    /**
     * Returned in the field's unit: for example, 30 means 300,000 yuan a year. A long cannot hold
     * a fraction such as 25.5.
     */
    public long getYearSalary() {
        return yearSalary;
    }

    public void setYearSalary(long yearSalary) {
        this.yearSalary = yearSalary;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getEducationHistory() {
        return educationHistory;
    }

    public void setEducationHistory(String educationHistory) {
        this.educationHistory = educationHistory;
    }

    public String getWorkHistory() {
        return workHistory;
    }

    public void setWorkHistory(String workHistory) {
        this.workHistory = workHistory;
    }

    public String getProjectHistory() {
        return projectHistory;
    }

    public void setProjectHistory(String projectHistory) {
        this.projectHistory = projectHistory;
    }
}
