/*
 * Mutable holder for one position entry: job fields, min/max ranges for pay, years and bounty, the
 * hiring company's details, and several int status flags. GDZWResponse and JobByResumeResponse
 * each hold a list of these under fastjson-annotated fields. The class runs no logic and checks
 * nothing, so any rule about these values lives in the code that reads them.
 */
package com.jalmenex.hunter.model;

public class PositionRecommendInfo {

    /**
     * A long key kept apart from the int jobId below; nothing here ties the two together or
     * requires them to match.
     */
    private long id;
    private int jobId;
    private String jobName;
    /**
     * An int state, separate from the String orderStatus further down; the class does not relate
     * the two.
     */
    private int state;
    /**
     * payMax is declared before payMin, but together they form one range; neither setter checks
     * that min is at most max.
     */
    private int payMax;
    private int payMin;
    private String jobCity;
    /**
     * The experience range follows the same min/max pairing as pay, also unchecked.
     */
    private int yearsMin;
    private int yearsMax;
    /**
     * The bounty range comes as an int pair, while bountyRatio is a long; the class never derives
     * one from the other.
     */
    private int bountyMin;
    private int bountyMax;
    private long bountyRatio;
    private int activeHtCount;
    /**
     * The company's id and its descriptive strings sit directly on each entry, so entries for the
     * same company each carry their own copy.
     */
    private int comId;
    private String comName;
    private String comFinancing;
    private String comIndustry;
    private String comLogo;
    private String comAddress;
    private String comIntroduce;
    /**
     * Like the is/has/can fields below, this flag is an int, not a boolean; the class gives no
     * meaning to particular values.
     */
    private int hasFollow;
    private String feedBackContent;
    /**
     * The int flags are primitives, so a flag that is never set keeps 0 rather than null.
     */
    private int isUrgent;   //是否加急
    private int canRecommend; //是否能够推荐
    private int hasRecommend; //是否已推荐
    private int isNew; //是否新职位
    /**
     * A long with no unit fixed by this class.
     */
    private long disptime;
    private String orderStatus;  //职位状态
    /**
     * A plain String; the class does not split or parse it.
     */
    private String functions;

    /**
     * The accessors follow the JavaBean pattern, which is how fastjson reads and fills properties
     * by name.
     */
    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getDisptime() {
        return disptime;
    }

    public void setDisptime(long disptime) {
        this.disptime = disptime;
    }

    public int getCanRecommend() {
        return canRecommend;
    }

    public void setCanRecommend(int canRecommend) {
        this.canRecommend = canRecommend;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getHasRecommend() {
        return hasRecommend;
    }

    public void setHasRecommend(int hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPayMax() {
        return payMax;
    }

    public void setPayMax(int payMax) {
        this.payMax = payMax;
    }

    public int getPayMin() {
        return payMin;
    }

    public void setPayMin(int payMin) {
        this.payMin = payMin;
    }

    public String getJobCity() {
        return jobCity;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public int getYearsMin() {
        return yearsMin;
    }

    public void setYearsMin(int yearsMin) {
        this.yearsMin = yearsMin;
    }

    public int getYearsMax() {
        return yearsMax;
    }

    public void setYearsMax(int yearsMax) {
        this.yearsMax = yearsMax;
    }

    public int getBountyMin() {
        return bountyMin;
    }

    public void setBountyMin(int bountyMin) {
        this.bountyMin = bountyMin;
    }

    public int getBountyMax() {
        return bountyMax;
    }

    public void setBountyMax(int bountyMax) {
        this.bountyMax = bountyMax;
    }

    public long getBountyRatio() {
        return bountyRatio;
    }

    public void setBountyRatio(long bountyRatio) {
        this.bountyRatio = bountyRatio;
    }

    public int getActiveHtCount() {
        return activeHtCount;
    }

    public void setActiveHtCount(int activeHtCount) {
        this.activeHtCount = activeHtCount;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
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

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getComAddress() {
        return comAddress;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }

    public String getComIntroduce() {
        return comIntroduce;
    }

    public void setComIntroduce(String comIntroduce) {
        this.comIntroduce = comIntroduce;
    }

}
