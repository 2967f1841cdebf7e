/*
 * Plain mutable bean for a followed job. It has no JSON annotations, so a bean-based mapper names
 * its keys after the getter and setter pairs, such as comUrl or payMax. Every numeric field is a
 * long that reads as 0 when never set, and every text field reads as null.
 */
package com.jalmenex.hunter.model;

public class MyJobFollowInfo {
	/**
	 * Kept apart from id below; both are separate longs, and nothing in this class ties one to the
	 * other.
	 */
	private long jobId; 
	private String jobName;
	private String comName;
	private String comUrl;
	private String comAddress;
	/**
	 * The class does not relate this value to orderCountCeiling; each setter stores whatever long
	 * it is given.
	 */
	private long currentOrderCount;
	private long orderCountCeiling;
	private String dateTime;
	private String customerServiceTel;
	private String resumeNames;
	/**
	 * A single long here, unlike the bountyMin, bountyMax and bountyRatio fields in OrderInfo.
	 */
	private long bounty;
	private String degreeName;
	/**
	 * payMin to payMax and workMin to workMax are numeric ranges here, whereas OrderInfo stores
	 * the same four names as strings, so copying between the two classes needs a conversion.
	 */
	private long payMin;
	private long payMax;
	private long workMin;
	private long workMax;
	private String jobRequirement;
	private String jobResponsibility;
	/**
	 * A long here but an int in OrderInfo, so a value copied from this class may need narrowing.
	 */
	private long rob;
	private long id;
	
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
	public long getCurrentOrderCount() {
		return currentOrderCount;
	}
	public void setCurrentOrderCount(long currentOrderCount) {
		this.currentOrderCount = currentOrderCount;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getCustomerServiceTel() {
		return customerServiceTel;
	}
	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}
	public String getResumeNames() {
		return resumeNames;
	}
	public void setResumeNames(String resumeNames) {
		this.resumeNames = resumeNames;
	}
	public long getOrderCountCeiling() {
		return orderCountCeiling;
	}
	public void setOrderCountCeiling(long orderCountCeiling) {
		this.orderCountCeiling = orderCountCeiling;
	}
	public long getBounty() {
		return bounty;
	}
	public void setBounty(long bounty) {
		this.bounty = bounty;
	}
	public long getRob() {
		return rob;
	}
	public void setRob(long rob) {
		this.rob = rob;
	}
	public long getPayMin() {
		return payMin;
	}
	public void setPayMin(long payMin) {
		this.payMin = payMin;
	}
	public long getPayMax() {
		return payMax;
	}
	public void setPayMax(long payMax) {
		this.payMax = payMax;
	}
	public long getWorkMin() {
		return workMin;
	}
	public void setWorkMin(long workMin) {
		this.workMin = workMin;
	}
	public long getWorkMax() {
		return workMax;
	}
	public void setWorkMax(long workMax) {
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
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
}
