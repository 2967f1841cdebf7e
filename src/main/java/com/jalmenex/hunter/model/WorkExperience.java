/*
 * Holds one work entry of a public resume, with company, position, start and end dates and job
 * content as raw strings, plus a list of ProjectExperience entries. It parallels WorkExper but has
 * no numeric date fields and no append helper, so projectList stays null until setProjectList
 * stores a list.
 */
package com.jalmenex.hunter.model;

import java.util.List;

/**
 * A work entry of a public resume ("workExpList").
 */
public class WorkExperience {

    private String company;
    private String position;
    private String startDate;
    private String endDate;
    private String jobContent;
    private List<ProjectExperience> projectList;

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

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public List<ProjectExperience> getProjectList() {
        return projectList;
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public void setProjectList(List<ProjectExperience> projectList) {
        this.projectList = projectList;
    }
}
