/*
 * Mutable bean for one job order, exchanged with fastjson. Three fields carry key annotations, and
 * the rest map by their accessor names. It mixes numeric counts and bounty figures with pay and
 * experience bounds kept as strings, and it does no conversion or validation between them.
 */
package com.jalmenex.hunter.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderInfo {

	private long id;
	private long jobId;
	/**
	 * Pins the JSON key to jobName, the same name the accessors would produce.
	 */
	@JSONField(name = "jobName")
	private String jobName;
	private String comName;
	private String comUrl;
	private String comAddress;
	private String comLogo;
	private String degreeName;
	private String jobCity;
	/**
	 * The counts are ints here, while MyJobFollowInfo holds the same two names as longs.
	 */
	private int currentOrderCount;
	private int orderCountCeiling;
	/**
	 * Binds this field to the JSON key isNew, while the Java accessors are getNewJob and
	 * setNewJob, so renaming the field or its accessors must keep the annotation in step. When the
	 * key is absent from a payload, the field stays false.
	 */
	@JSONField(name = "isNew")
	private boolean newJob;
	/**
	 * Same pattern as newJob: JSON key isUrgent, accessors getUrgent and setUrgent, and a default
	 * of false.
	 */
	@JSONField(name = "isUrgent")
	private boolean urgent;
	private String orderStatus;
	/**
	 * Three separate bounty figures; nothing in this class computes one from the others.
	 */
	private long bountyMin;
	private long bountyMax;
	private long bountyRatio;
	/**
	 * Stored as strings, so any numeric comparison of these bounds must parse them first, and an
	 * unset bound is null rather than 0.
	 */
	private String payMin;
	private String payMax;
	/**
	 * Its accessors sit among the field declarations; Java allows this, and the fields declared
	 * after them are still ordinary instance fields.
	 */
	private long disptime;
	
	public long getDisptime() {
		return disptime;
	}
	public void setDisptime(long disptime) {
		this.disptime = disptime;
	}
	/**
	 * An int here but a long in MyJobFollowInfo.
	 */
	private int rob;
	private String workMin;
	private String workMax;
	private String jobRequirement;
	private String jobResponsibility;
	private String feedBackContent;
	private String jobAddress;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getComLogo() {
		return comLogo;
	}
	public String getJobCity() {
		return jobCity;
	}
	public void setJobCity(String jobCity) {
		this.jobCity = jobCity;
	}
	public void setComLogo(String comLogo) {
		this.comLogo = comLogo;
	}
	/**
	 * The boolean getters use the get prefix instead of is, so the bean property names are newJob
	 * and urgent.
	 */
	public boolean getNewJob() {
		return newJob;
	}
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setNewJob(boolean newJob) {
		this.newJob = newJob;
	}
	public boolean getUrgent() {
		return urgent;
	}
	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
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
	public long getBountyMin() {
		return bountyMin;
	}
	public void setBountyMin(long bountyMin) {
		this.bountyMin = bountyMin;
	}
	public long getBountyMax() {
		return bountyMax;
	}
	public void setBountyMax(long bountyMax) {
		this.bountyMax = bountyMax;
	}
	public long getBountyRatio() {
		return bountyRatio;
	}
	public void setBountyRatio(long bountyRatio) {
		this.bountyRatio = bountyRatio;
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
	public String getFeedBackContent() {
		return feedBackContent;
	}
	public void setFeedBackContent(String feedBackContent) {
		this.feedBackContent = feedBackContent;
	}

}
