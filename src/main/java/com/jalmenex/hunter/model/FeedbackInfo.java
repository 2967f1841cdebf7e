/*
 * Holds one feedback record as five independent mutable fields, each reached through a plain
 * getter and setter with no validation or logic between them.
 */
package com.jalmenex.hunter.model;

public class FeedbackInfo {

	/**
	 * A single String, not a collection; any list structure is carried inside the text.
	 */
	private String commentList;
	private String com_logo;
	private String com_name;
	private String job_name;
	private long orderID;
	
	public long getOrderID() {
		return orderID;
	}
	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}
	public String getCom_name() {
		return com_name;
	}
	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}
	public String getJob_name() {
		return job_name;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public String getCom_logo() {
		return com_logo;
	}
	public void setCom_logo(String com_logo) {
		this.com_logo = com_logo;
	}
	public String getCommentList() {
		return commentList;
	}
	public void setCommentList(String commentList) {
		this.commentList = commentList;
	}
	
	
}
