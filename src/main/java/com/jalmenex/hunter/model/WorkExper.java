/*
 * Holds one work entry both as display strings (startTime, endTime) and as numeric start and end
 * year and month fields, plus an optional list of Project entries, and ResumeDetail.workExperience
 * keeps lists of these. The nine-argument constructor fills every field except projects, which
 * stays null until setProjects or setProject runs.
 */
package com.jalmenex.hunter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A work entry of a resume with the projects done there.
 */
public class WorkExper {

    private String comName;
    private String position;
    private String startTime;
    private String endTime;
    private String content;
    /**
     * The numeric fields are kept apart from startTime and endTime, and setting one form never
     * updates the other, so both must be set to stay in step.
     */
    private long startYear;
    private long startMonth;
    private long endYear;
    private long endMonth;
    private List<Project> projects;

    public WorkExper() {
    }

    public WorkExper(String comName, String position, String startTime, String endTime, String content, long startYear, long startMonth, long endYear, long endMonth) {
        this.comName = comName;
        this.position = position;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.endYear = endYear;
        this.endMonth = endMonth;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartYear() {
        return startYear;
    }

    public void setStartYear(long startYear) {
        this.startYear = startYear;
    }

    public long getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(long startMonth) {
        this.startMonth = startMonth;
    }

    public long getEndYear() {
        return endYear;
    }

    public void setEndYear(long endYear) {
        this.endYear = endYear;
    }

    public long getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(long endMonth) {
        this.endMonth = endMonth;
    }

    public List<Project> getProjects() {
        return projects;
    }

    public void setProjects(List<Project> projects) {
        this.projects = projects;
    }

    /**
     * Appends one project to this entry.
     */
    public void setProject(Project project) {
        // Creates the list lazily on the first append, so a fresh WorkExper accepts projects
        // without setProjects; if setProjects stored a list, items are added to that same
        // caller-owned list.
        if (projects == null) {
            projects = new ArrayList<Project>();
        }
        // There is no duplicate or null check: adding the same Project twice gives two entries,
        // and null is stored as an element.
        projects.add(project);
    }
}
