/*
 * Represents one candidate resume as a Serializable bean whose fastjson annotations bind JSON keys
 * such as resumeName, phoneNumber and estimate_price to differently named fields. Objects are
 * built either by the eleven-argument constructor or by the empty constructor followed by setters,
 * and are then read through getters.
 */
package com.jalmenex.hunter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShovelInfo implements Serializable{
	
	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long  serialVersionUID = -6362258415940483938L; 
	/**
	 * id has no annotation, so fastjson maps it under its own name.
	 */
	private long id;
	//01 用户头像
	@JSONField(name="icon")
	private String userIcon;
	//02 用户名字姓名
	@JSONField(name="resumeName")
	private String userName;
	//03 工作经验
	private String workYears;
	//04 用户学历
	@JSONField(name="degreeString")
	private String userEducation;
	//05 最高毕业学校
	@JSONField(name="school")
	private String userSchool;
	//06 用户最后工作公司
	@JSONField(name="lastCompany")
	private String userCompany;
	//07 用户工作岗位
	@JSONField(name="lastPosition")
	private String userJob; 
	//08 用户邮件地址
	@JSONField(name="email")
	private String userEmail;
	//09 用户手机地址
	@JSONField(name="phoneNumber")
	private String userPnNum;
	//10 新增简历的时间
	@JSONField(name="createTime")
	private long userCreateTime; 
	
	//11 期望薪资
	@JSONField(name="expect_salary")
	private int expectSalary;
	//12. 评估薪资
	@JSONField(name="estimate_price")
	private long userSalary;
	
	
	/**
	 * Expected salary is an int while the estimated salary is a long; the two are independent and
	 * never compared here.
	 */
	public int getExpectSalary() {
		return expectSalary;
	}
	public void setExpectSalary(int expectSalary) {
		this.expectSalary = expectSalary;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getWorkYears() {
		return workYears;
	}
	public void setWorkYears(String workYears) {
		this.workYears = workYears;
	}
	public String getUserEducation() {
		return userEducation;
	}
	public void setUserEducation(String userEducation) {
		this.userEducation = userEducation;
	}
	public String getUserSchool() {
		return userSchool;
	}
	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}
	public String getUserCompany() {
		return userCompany;
	}
	public void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}
	public String getUserJob() {
		return userJob;
	}
	
	/**
	 * The value comes from the JSON key estimate_price, so the getter name does not match the wire
	 * name.
	 */
	public long getUserSalary() {
		return userSalary;
	}
	public void setUserSalary(long userSalary) {
		this.userSalary = userSalary;
	}
	public void setUserJob(String userJob) {
		this.userJob = userJob;
	}
	public long getUserCreateTime() {
		return userCreateTime;
	}
	public void setUserCreateTime(long userCreateTime) {
		this.userCreateTime = userCreateTime;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	
	public String getUserPnNum() {
		return userPnNum;
	}
	public void setUserPnNum(String userPnNum) {
		this.userPnNum = userPnNum;
	}
	/**
	 * Returns the serialization constant through a static accessor; it is not instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	/**
	 * Sets eleven of the thirteen instance fields; expectSalary and userSalary stay 0 until their
	 * setters are called.
	 */
	public ShovelInfo(long id, String userIcon, String userName,
			String workYears, String userEducation, String userSchool,
			String userCompany, String userJob, String userEmail,
			String userPnNum, long userCreateTime) {
		super();
		this.id = id;
		this.userIcon = userIcon;
		this.userName = userName;
		this.workYears = workYears;
		this.userEducation = userEducation;
		this.userSchool = userSchool;
		this.userCompany = userCompany;
		this.userJob = userJob;
		this.userEmail = userEmail;
		this.userPnNum = userPnNum;
		this.userCreateTime = userCreateTime;
		}
	/**
	 * The empty constructor lets code create an instance and fill it later through setters; all
	 * strings start null and all numbers 0.
	 */
	public ShovelInfo() {
		super();
	}
	
}
