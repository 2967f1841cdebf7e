/*
 * Mutable bean filled field by field through setters after the implicit no-argument constructor.
 * Every field is text.
 */
package com.jalmenex.hunter.model;

/**
 * An education entry of a public resume ("eduList").
 */
public class EducationExperience {

    private String school;
    private String major;
    /**
     * The degree is free text, not a code or an enum.
     */
    private String degree;
    /**
     * Both dates are stored in whatever form they arrive; nothing here parses, orders or checks
     * them.
     */
    private String startDate;
    private String endDate;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
