/*
 * Carries resume_id, the store value and hr_id for the collect or uncollect action. The
 * constructor fills all three at once, and the setters can replace any of them later.
 */
package com.jalmenex.hunter.request;

/**
 * 收藏及取消收藏
 */
public class CollectResumeRequest extends BaseRequest {
	
	private long resume_id;
	
	private int  store;
	
	private long hr_id;
	
	
	

	public long getResume_id() {
		return resume_id;
	}

	public void setResume_id(long resume_id) {
		this.resume_id = resume_id;
	}

	public int getStore() {
		return store;
	}

	public void setStore(int store) {
		this.store = store;
	}

	public long getHr_id() {
		return hr_id;
	}

	public void setHr_id(long hr_id) {
		this.hr_id = hr_id;
	}
	
	

	/**
	 * store is kept as the int given; no range is checked here.
	 */
	public CollectResumeRequest(long resume_id, int store, long hr_id) {
		super("收藏 取消收藏");
		
		this.resume_id = resume_id;
		this.store = store;
		this.hr_id = hr_id;
	}

	
	
	
	
	
}
