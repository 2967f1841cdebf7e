/*
 * Mutable bean holding display-ready dates, school and major. It can be built empty and filled
 * through setters, or built in one step with all four values.
 */
package com.jalmenex.hunter.model;

/**
 * An education entry as shown in the private resume header.
 */
public class EducationInfo {

    /**
     * The dates are already display text and are shown as is; no formatting happens in this class.
     */
    private String startDateShow;
    private String endDateShow;
    private String school;
    private String major;

    /**
     * Leaves every field null. It keeps the class creatable by code that fills it through setters.
     */
    public EducationInfo() {
    }

    /**
     * The argument order is start date, end date, school, major; swapping two strings compiles but
     * stores the wrong values.
     */
    public EducationInfo(String startDateShow, String endDateShow, String school, String major) {
        this.startDateShow = startDateShow;
        this.endDateShow = endDateShow;
        this.school = school;
        this.major = major;
    }

    public String getStartDateShow() {
        return startDateShow;
    }

    public void setStartDateShow(String startDateShow) {
        this.startDateShow = startDateShow;
    }

    public String getEndDateShow() {
        return endDateShow;
    }

    public void setEndDateShow(String endDateShow) {
        this.endDateShow = endDateShow;
    }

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
}
