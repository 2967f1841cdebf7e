/*
 * Describes one job position together with its company, pay and work ranges, bounty and order
 * counts, as a mutable bean whose fields are filled and read one by one through getters and
 * setters. No method reads another field, so keeping related values consistent, such as the
 * current order count against its ceiling, falls to the callers. Only jobName carries a fastjson
 * annotation; every other field is mapped under its default property name.
 */
package com.jalmenex.hunter.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MyPositionInfo {
	/**
	 * The position's own id is kept separate from jobId; both are primitive longs and read as 0
	 * when unset.
	 */
	private long    id;   
	private String  comLogo;
	private long    ratio;
	private String jobCity;
	private String newFollow;
	private String dateTime;
	private String comIndustry;
	private long   	jobId;
	private String jobAddress;
	@JSONField(name="jobName")
	private String  jobName;
	private String  comName;
	private String  comUrl;
	private long    bounty;
	/**
	 * Counted independently of orderCountCeiling; this class never checks that it stays at or
	 * below that ceiling.
	 */
	private int currentOrderCount;
	/**
	 * Pay bounds are Strings, so no numeric order between minimum and maximum is enforced here,
	 * and callers must parse them before comparing.
	 */
	private String payMin;
	private String payMax;
	private String comAddress;
	private int rob;
	/**
	 * Work bounds follow the same String form as the pay bounds, with the same lack of ordering
	 * checks.
	 */
	private String workMin;
	private String workMax;
	private String jobResponsibility; //职位职责
	private String jobRequirement;  //职位要求
	private int	orderCountCeiling;//推荐人数上限
	private String   degreeName; //学历要求
	/**
	 * An int rather than a boolean, so the getter is named getIsHaveRecommend and callers compare
	 * against int values.
	 */
	private int isHaveRecommend; //是否可以推荐
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public String getComLogo() {
		return comLogo;
	}
	public long getRatio() {
		return ratio;
	}
	public void setRatio(long ratio) {
		this.ratio = ratio;
	}
	public String getJobCity() {
		return jobCity;
	}
	public void setJobCity(String jobCity) {
		this.jobCity = jobCity;
	}
	public String getNewFollow() {
		return newFollow;
	}
	public void setNewFollow(String newFollow) {
		this.newFollow = newFollow;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getComIndustry() {
		return comIndustry;
	}
	public void setComIndustry(String comIndustry) {
		this.comIndustry = comIndustry;
	}
	/**
	 * Setters and getters are not grouped in order; member order has no effect on behaviour or
	 * mapping.
	 */
	public void setComLogo(String comLogo) {
		this.comLogo = comLogo;
	}
	public long getJobId() {
		return jobId;
	}
	public String getJobAddress() {
		return jobAddress;
	}
	public void setJobAddress(String jobAddress) {
		this.jobAddress = jobAddress;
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
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getComUrl() {
		return comUrl;
	}
	public void setComUrl(String comUrl) {
		this.comUrl = comUrl;
	}
	public String getComAddress() {
		return comAddress;
	}
	public void setComAddress(String comAddress) {
		this.comAddress = comAddress;
	}
	
	public int getCurrentOrderCount() {
		return currentOrderCount;
	}
	public void setCurrentOrderCount(int currentOrderCount) {
		this.currentOrderCount = currentOrderCount;
	}
	public int getOrderCountCeiling() {
		return orderCountCeiling;
	}
	public void setOrderCountCeiling(int orderCountCeiling) {
		this.orderCountCeiling = orderCountCeiling;
	}
	public long getBounty() {
		return bounty;
	}
	public void setBounty(long bounty) {
		this.bounty = bounty;
	}
	public String getPayMin() {
		return payMin;
	}
	public void setPayMin(String payMin) {
		this.payMin = payMin;
	}
	public String getPayMax() {
		return payMax;
	}
	public void setPayMax(String payMax) {
		this.payMax = payMax;
	}
	public int getRob() {
		return rob;
	}
	public void setRob(int rob) {
		this.rob = rob;
	}
	public String getWorkMin() {
		return workMin;
	}
	public void setWorkMin(String workMin) {
		this.workMin = workMin;
	}
	public String getWorkMax() {
		return workMax;
	}
	public void setWorkMax(String workMax) {
		this.workMax = workMax;
	}
	public String getJobRequirement() {
		return jobRequirement;
	}
	public void setJobRequirement(String jobRequirement) {
		this.jobRequirement = jobRequirement;
	}
	public String getJobResponsibility() {
		return jobResponsibility;
	}
	public void setJobResponsibility(String jobResponsibility) {
		this.jobResponsibility = jobResponsibility;
	}
	public String getDegreeName() {
		return degreeName;
	}
	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}
	public int getIsHaveRecommend() {
		return isHaveRecommend;
	}
	public void setIsHaveRecommend(int isHaveRecommend) {
		this.isHaveRecommend = isHaveRecommend;
	}
	
	
}
