/*
 * Holds one project's name, content and start and end times as strings, with no parsing or checks,
 * and WorkExper.setProject appends instances of it to a work entry's list. The four-argument
 * constructor fills every field in parameter order, while the empty one leaves all four null for
 * setter-based filling.
 */
package com.jalmenex.hunter.model;

/**
 * A project inside a work entry of a resume.
 */
public class Project {

    private String projectName;
    private String projectContent;
    private String projectStartTime;
    private String projectEndTime;

    public Project() {
    }

    /**
     * Arguments are stored unchanged, so null or empty values pass straight through.
     */
    public Project(String projectName, String projectContent, String projectStartTime, String projectEndTime) {
        this.projectName = projectName;
        this.projectContent = projectContent;
        this.projectStartTime = projectStartTime;
        this.projectEndTime = projectEndTime;
    }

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

    public String getProjectStartTime() {
        return projectStartTime;
    }

    public void setProjectStartTime(String projectStartTime) {
        this.projectStartTime = projectStartTime;
    }

    public String getProjectEndTime() {
        return projectEndTime;
    }

    public void setProjectEndTime(String projectEndTime) {
        this.projectEndTime = projectEndTime;
    }
}
