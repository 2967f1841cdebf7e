/*
 * Carries userid, a listType string and paging values for the resume list request named by the
 * constructor. The paging numbers go to setters inherited from BaseRequest.
 */
package com.jalmenex.hunter.request;

/**
 * 铲过简历列表请求
 *
 */
public class ShoveledResumeListRequest extends BaseRequest {
	
	private long userid;
	
	private String listType;

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public ShoveledResumeListRequest(long userid, String listType, Integer currentPageNum,
			Integer countPerPage) {
		super("铲过列表");
		this.setUserid(userid);
		this.setCurrentPageNum(currentPageNum);
		this.setCountPerPage(countPerPage);
		// listType is assigned directly rather than through setListType; both store the same
		// value.
		this.listType = listType;
	}

	
}
