/*
 * Carries userid, jd_id and search_type for the request labelled as a search by position. The
 * constructor passes only that label to BaseRequest, so all three fields stay 0 until their
 * setters are called.
 */
package com.jalmenex.hunter.request;

public class CandidateRequest extends BaseRequest {
	private long userid;

	private long jd_id;
	private long search_type;

	public CandidateRequest() {
		super("根据职位搜索");
	}


	public long getJd_id() {
		return jd_id;
	}

	public void setJd_id(long jd_id) {
		this.jd_id = jd_id;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public long getSearch_type() {
		return search_type;
	}

	public void setSearch_type(long search_type) {
		this.search_type = search_type;
	}

	

	
}
