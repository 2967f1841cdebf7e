/*
 * Holds one message entry as a mutable bean that fastjson reads from and writes to JSON. The field
 * annotations pin each JSON key, and fields without one take the property name from their getter
 * and setter. Nothing is validated, so unset numeric fields read as 0 and unset text fields read
 * as null.
 */
package com.jalmenex.hunter.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgListInfo{

	@JSONField(name = "msgId")
	private long msgId;
	@JSONField(name = "resumeId")
	private long resumeId;
	/**
	 * Has no key annotation, so its JSON key comes from the getJobId/setJobId pair, which gives
	 * "jobId".
	 */
	private long jobId;
	@JSONField(name = "positionId")
	private long positionId;
	@JSONField(name = "name")
	private String name;
	@JSONField(name = "icon")
	private String icon;
	@JSONField(name = "isLook")
	private long isLook;
	@JSONField(name = "position")
	private String position;
	@JSONField(name = "time")
	private String time;
	@JSONField(name = "msgText")
	private String msgText;
	@JSONField(name = "type")
	private long type;
	/**
	 * Kept as text next to the single long resumeId; this class never parses or splits it.
	 */
	private String resumeIds;
	/**
	 * The key keeps its underscore because both the annotation and the accessors use
	 * email_content.
	 */
	@JSONField(name = "email_content")
	private String email_content;
	private String jobIds;
	@JSONField(name = "orderId")
	private long orderId;

	public long getMsgId() {
		return msgId;
	}
	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	public long getResumeId() {
		return resumeId;
	}
	public void setResumeId(long resumeId) {
		this.resumeId = resumeId;
	}
	public long getPositionId() {
		return positionId;
	}
	public void setPositionId(long positionId) {
		this.positionId = positionId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public long getIsLook() {
		return isLook;
	}
	public void setIsLook(long isLook) {
		this.isLook = isLook;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMsgText() {
		return msgText;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
	public long getJobId() {
		return jobId;
	}
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}
	public long getType() {
		return type;
	}
	public void setType(long type) {
		this.type = type;
	}
	public String getResumeIds() {
		return resumeIds;
	}
	public String getJobIds() {
		return jobIds;
	}
	public void setJobIds(String jobIds) {
		this.jobIds = jobIds;
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public void setResumeIds(String resumeIds) {
		this.resumeIds = resumeIds;
	}
	public String getEmail_content() {
		return email_content;
	}
	public void setEmail_content(String email_content) {
		this.email_content = email_content;
	}
	/**
	 * The empty constructor lets a JSON mapper create the object before filling it through the
	 * setters.
	 */
	public MsgListInfo() {
		
	}
	/**
	 * Sets ten fields only; jobId, resumeIds, email_content, jobIds and orderId stay at 0 or null
	 * until their setters are called.
	 */
	public MsgListInfo(long msgId, long resumeId, long positionId,
			String name, String icon, long isLook, String position,
			String time, String msgText, long type) {
		this.msgId = msgId;
		this.resumeId = resumeId;
		this.positionId = positionId;
		this.name = name;
		this.icon = icon;
		this.isLook = isLook;
		this.position = position;
		this.time = time;
		this.msgText = msgText;
		this.type = type;
	}
	
}
