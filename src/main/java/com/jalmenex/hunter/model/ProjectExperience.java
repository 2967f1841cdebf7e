/*
 * Holds a project's name, content and start and end dates as raw strings, and WorkExperience keeps
 * a list of these in projectList. It mirrors Project, which WorkExper uses, but its date fields
 * are named startDate and endDate rather than projectStartTime and projectEndTime.
 */
package com.jalmenex.hunter.model;

/**
 * A project inside a WorkExperience.
 */
public class ProjectExperience {

    private String projectName;
    private String projectContent;
    private String startDate;
    private String endDate;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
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
