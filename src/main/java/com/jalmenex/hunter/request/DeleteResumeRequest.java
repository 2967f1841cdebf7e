/*
 * Carries resume_id, job_id and hr_id for the delete action named by the constructor. All three
 * are set in one call, and later setters overwrite them with no checks.
 */
package com.jalmenex.hunter.request;

/**
 * 删除
 *
 */
public class DeleteResumeRequest extends BaseRequest{

	private long resume_id;
	
	private long job_id;
	
	private long hr_id;

	public long getResume_id() {
		return resume_id;
	}

	public void setResume_id(long resume_id) {
		this.resume_id = resume_id;
	}

	public long getJob_id() {
		return job_id;
	}

	public void setJob_id(long job_id) {
		this.job_id = job_id;
	}

	public long getHr_id() {
		return hr_id;
	}

	public void setHr_id(long hr_id) {
		this.hr_id = hr_id;
	}

	/**
	 * The ids are stored as given, so a 0 id is not rejected here.
	 */
	public DeleteResumeRequest(long resume_id, long job_id, long hr_id) {
		super("删除");
		
		this.resume_id = resume_id;
		this.job_id = job_id;
		this.hr_id = hr_id;
	}
	
	
	
	
	
	
}
