/*
 * Carries one jobId for the position-updates request; the constructor stores it through setJobId.
 */
package com.jalmenex.hunter.request;

/**
 * 职位动态请求
 * 
 */
public class JobFollowRequest extends BaseRequest {

	private long jobId;
	
	public JobFollowRequest(long jobId) {
		super("职位动态");
		
		this.setJobId(jobId);
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	

}
