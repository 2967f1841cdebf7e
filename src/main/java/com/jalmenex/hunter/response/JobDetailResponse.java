/*
 * Maps "obj" onto the nested JobDetail, which holds one job's posting data together with its
 * company's profile. Values arrive only through the setters. A key missing from the reply leaves
 * its field at the Java default: null for text and 0 for numbers.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One job under "obj".
 */
public class JobDetailResponse extends BaseResponse {

    /**
     * This is null when the reply has no "obj" key, so callers need a null check before reading
     * the nested fields.
     */
    @JSONField(name = "obj")
    private JobDetail jobDetail;

    public JobDetail getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(JobDetail jobDetail) {
        this.jobDetail = jobDetail;
    }

    /**
     * Job fields and company fields sit flat in one class; the setter names, including the
     * underscored salary ones, spell the JSON keys that the fields are filled from.
     */
    public class JobDetail {

        private String companyLogo;
        private String jobName;
        /**
         * Milliseconds.
         */
        private long pushTime;
        /**
         * The company details are plain strings kept as received; none of them is parsed or
         * checked here.
         */
        private String companyName;
        /**
         * Yuan per year.
         */
        private long salary_min;
        /**
         * A missing key leaves this at 0, the same as an explicit 0 from the server.
         */
        private long salary_max;
        /**
         * years and yearsMax are plain ints; both read 0 when the reply omits them.
         */
        private int years;
        private int yearsMax;
        private String workAddress;
        /**
         * Degree code, see JalmeNexUtils.getDegree.
         */
        private String degree;
        private String jobDuty;
        private String jobDemand;
        private String companyScale;
        private String companyUrl;
        private String companyAddress;
        private String companyStage;
        private String companyIntroduce;

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        /**
         * The value is in milliseconds, so it can go straight into java.util.Date; a missing key
         * gives 0, which is the epoch.
         */
        public long getPushTime() {
            return pushTime;
        }

        public void setPushTime(long pushTime) {
            this.pushTime = pushTime;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * The underscore must stay, because fastjson matches the key salary_min through this
         * property name.
         */
        public long getSalary_min() {
            return salary_min;
        }

        public void setSalary_min(long salary_min) {
            this.salary_min = salary_min;
        }

        public long getSalary_max() {
            return salary_max;
        }

        public void setSalary_max(long salary_max) {
            this.salary_max = salary_max;
        }

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        public int getYearsMax() {
            return yearsMax;
        }

        public void setYearsMax(int yearsMax) {
            this.yearsMax = yearsMax;
        }

        /**
         * The work location as sent, kept separate from companyAddress.
         */
        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        /**
         * Returns the raw code, not display text; convert it with the helper named on the field.
         */
        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getJobDuty() {
            return jobDuty;
        }

        public void setJobDuty(String jobDuty) {
            this.jobDuty = jobDuty;
        }

        public String getJobDemand() {
            return jobDemand;
        }

        public void setJobDemand(String jobDemand) {
            this.jobDemand = jobDemand;
        }

        public String getCompanyScale() {
            return companyScale;
        }

        public void setCompanyScale(String companyScale) {
            this.companyScale = companyScale;
        }

        public String getCompanyUrl() {
            return companyUrl;
        }

        public void setCompanyUrl(String companyUrl) {
            this.companyUrl = companyUrl;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyStage() {
            return companyStage;
        }

        public void setCompanyStage(String companyStage) {
            this.companyStage = companyStage;
        }

        public String getCompanyIntroduce() {
            return companyIntroduce;
        }

        public void setCompanyIntroduce(String companyIntroduce) {
            this.companyIntroduce = companyIntroduce;
        }
    }
}
