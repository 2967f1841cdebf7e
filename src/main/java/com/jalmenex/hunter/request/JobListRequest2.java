/*
 * Holds the filters for the list request named in the constructor: user and job ids plus string
 * filters for functions, city, salary, bounty, sort order and function tag. Paging values are not
 * fields of this class; they go to setters inherited from BaseRequest.
 */
package com.jalmenex.hunter.request;

public class JobListRequest2 extends BaseRequest {

	private long userId;

	private long jobId;

	private String functions;

	private String jobCity;

	private String salary;

	private String bounty;

	private String sort;

	private String functionTag;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

	public String getJobCity() {
		return jobCity;
	}

	public void setJobCity(String jobCity) {
		this.jobCity = jobCity;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getBounty() {
		return bounty;
	}

	public void setBounty(String bounty) {
		this.bounty = bounty;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getFunctionTag() {
		return functionTag;
	}

	public void setFunctionTag(String functionTag) {
		this.functionTag = functionTag;
	}
	
	

	/**
	 * jobId is not a constructor parameter, so it stays 0 until setJobId is called. currentPageNum
	 * and countPerPage are boxed Integer values handed to the inherited paging setters, while
	 * every other argument lands in its own field through its setter.
	 */
	public JobListRequest2(long userId,Integer currentPageNum,
			Integer countPerPage, String functions,
			String jobCity, String salary, String bounty, String sort,
			String functionTag) {
		super("抢单列表");
		setUserId(userId);
		setCurrentPageNum(currentPageNum);
		setCountPerPage(countPerPage);
		setFunctions(functions);
		setJobCity(jobCity);
		setSalary(salary);
		setBounty(bounty);
		setSort(sort);
		setFunctionTag(functionTag);
	}

}
