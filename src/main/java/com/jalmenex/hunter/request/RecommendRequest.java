/*
 * Carries hr_id, resume_id and jd_id for the send-invitation request. The constructor takes hr_id
 * first, then resume_id, then jd_id; all three are long, so callers must keep that order because a
 * swap still compiles.
 */
package com.jalmenex.hunter.request;

/**
 * 发邀约
 *
 */
public class RecommendRequest extends BaseRequest{
	
	private long hr_id;
	
	private long resume_id;
	
	private long jd_id;

	public long getResume_id() {
		return resume_id;
	}

	public void setResume_id(long resume_id) {
		this.resume_id = resume_id;
	}

	public long getJd_id() {
		return jd_id;
	}

	public void setJd_id(long jd_id) {
		this.jd_id = jd_id;
	}

	public long getHr_id() {
		return hr_id;
	}

	public void setHr_id(long hr_id) {
		this.hr_id = hr_id;
	}

	public RecommendRequest(long hr_id, long resume_id, long jd_id) {
		super("发邀约");
		this.hr_id = hr_id;
		this.resume_id = resume_id;
		this.jd_id = jd_id;
	}
	
	
	
}
