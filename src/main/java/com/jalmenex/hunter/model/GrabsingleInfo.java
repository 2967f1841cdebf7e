/*
 * Mutable bean of company display fields plus the list of that company's jobs. Both this class and
 * its job entries implement Serializable, so the whole object can be serialized together.
 */
package com.jalmenex.hunter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A company with its open jobs. Serializable: the job list travels in an intent.
 */
public class GrabsingleInfo implements Serializable {

    /**
     * A fixed version id, so serialized copies stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String comName;
    private String comLogo;
    private String city;
    private String comFinancing;
    private String comIndustry;
    private String comScale;
    private String lastFeedBack;
    /**
     * Maps the JSON key isNew to this field, so fastjson reads and writes isNew rather than
     * newJob.
     */
    @JSONField(name = "isNew")
    private boolean newJob;
    /**
     * For the whole object to serialize, the list instance itself must be serializable as well as
     * its jobMapInfo elements.
     */
    private List<jobMapInfo> jobMap;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getComFinancing() {
        return comFinancing;
    }

    public void setComFinancing(String comFinancing) {
        this.comFinancing = comFinancing;
    }

    public String getComIndustry() {
        return comIndustry;
    }

    public void setComIndustry(String comIndustry) {
        this.comIndustry = comIndustry;
    }

    public String getComScale() {
        return comScale;
    }

    public void setComScale(String comScale) {
        this.comScale = comScale;
    }

    public String getLastFeedBack() {
        return lastFeedBack;
    }

    public void setLastFeedBack(String lastFeedBack) {
        this.lastFeedBack = lastFeedBack;
    }

    /**
     * The getter uses the get prefix and not is, which pairs it with setNewJob as the property
     * newJob; the field annotation renames that property in JSON.
     */
    public boolean getNewJob() {
        return newJob;
    }

    public void setNewJob(boolean newJob) {
        this.newJob = newJob;
    }

    public List<jobMapInfo> getJobMap() {
        return jobMap;
    }

    public void setJobMap(List<jobMapInfo> jobMap) {
        this.jobMap = jobMap;
    }

    /**
     * One open job of the company.
     */
    public static class jobMapInfo implements Serializable {

        /**
         * jobMapInfo needs its own version id because its instances are serialized inside the job
         * list.
         */
        private static final long serialVersionUID = 1L;

        /**
         * A long that defaults to 0 when the data leave it out.
         */
        private long jobId;
        private String jobName;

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
    }
}
