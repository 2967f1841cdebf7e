package com.jalmenex.hunter.request;

/*发职位修改职位
 "hr_id" 理事ID
 "id" 职位ID
 "com_name" 公司名称
 "job_name" 职位名称
 "functions" 职能tag
 "pay_min" 薪资范围最小值
 "pay_max" 薪资范围最大值
 "address" 工作地点
 "counts" 招N
 "ss_alltext" 关键字
 "years" 工作经验最小值
 "years_max" 工作经验最大值
 "degree" 学位要求
 "job_content" 工作内容
 "job_requirement" 任职要求
 "state" 修改描述
 */
public class ReleaseRequest extends BaseRequest {
	private long hr_id;
	/**
	 * id is a String, unlike the long hr_id, and the short constructor never sets it, so it stays
	 * null there.
	 */
	private String id;
	private String com_name;
	private String job_name;
	private String functions;
	private long pay_min;
	private long pay_max;
	private String address;
	private long counts;
	private String ss_alltext;
	private long years;
	private long years_max;
	private long degree;
	private String job_content;
	private String job_requirement;
	private String state;

	public long getHr_id() {
		return hr_id;
	}

	public void setHr_id(long hr_id) {
		this.hr_id = hr_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

	public long getPay_min() {
		return pay_min;
	}

	public void setPay_min(long pay_min) {
		this.pay_min = pay_min;
	}

	public long getPay_max() {
		return pay_max;
	}

	public void setPay_max(long pay_max) {
		this.pay_max = pay_max;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getCounts() {
		return counts;
	}

	public void setCounts(long counts) {
		this.counts = counts;
	}

	public String getSs_alltext() {
		return ss_alltext;
	}

	public void setSs_alltext(String ss_alltext) {
		this.ss_alltext = ss_alltext;
	}

	public long getYears() {
		return years;
	}

	public void setYears(long years) {
		this.years = years;
	}

	public long getYears_max() {
		return years_max;
	}

	public void setYears_max(long years_max) {
		this.years_max = years_max;
	}

	public long getDegree() {
		return degree;
	}

	public void setDegree(long degree) {
		this.degree = degree;
	}

	public String getJob_content() {
		return job_content;
	}

	public void setJob_content(String job_content) {
		this.job_content = job_content;
	}

	public String getJob_requirement() {
		return job_requirement;
	}

	public void setJob_requirement(String job_requirement) {
		this.job_requirement = job_requirement;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Every argument goes through its setter.
	 * pay_min against pay_max and years against years_max are not compared, so a minimum above its
	 * maximum is stored unchanged.
	 */
	public ReleaseRequest(long hr_id, String id, String com_name, String job_name,
			String functions, long pay_min, long pay_max, String address,
			long counts, String ss_alltext, long years, long years_max,
			long degree, String job_content, String job_requirement, String state) {
		super("发职位");
		this.setHr_id(hr_id);
		this.setId(id);
		this.setCom_name(com_name);
		this.setJob_name(job_name);
		this.setFunctions(functions);
		this.setPay_min(pay_min);
		this.setPay_max(pay_max);
		this.setAddress(address);
		this.setCounts(counts);
		this.setSs_alltext(ss_alltext);
		this.setYears(years);
		this.setYears_max(years_max);
		this.setDegree(degree);
		this.setJob_content(job_content);
		this.setJob_requirement(job_requirement);
		this.setState(state);
		
	}
	/**
	 * 构造发职位请求对象，招聘人数为1
	 * @param hr_id
	 * @param com_name 公司名称
	 * @param job_name 职位名称
	 * @param functions
	 * @param pay_min
	 * @param pay_max
	 * @param address
	 * @param years
	 * @param years_max
	 * @param degree
	 * @param job_content
	 * @param job_requirement
	 */
	public ReleaseRequest(long hr_id,
			 String com_name, String job_name,
			String functions, long pay_min, long pay_max, String address,
			long years, long years_max, long degree, String job_content,
			String job_requirement) {
		// Shorter form for a new posting. Besides id, ss_alltext is never set and stays null,
		// while counts and state get fixed values below.
		super("发职位");
		this.setHr_id(hr_id);
		this.setCom_name(com_name);
		this.setJob_name(job_name);
		this.setFunctions(functions);
		this.setPay_min(pay_min);
		this.setPay_max(pay_max);
		this.setAddress(address);
		// Always one opening here; use the full constructor for any other head count.
		this.setCounts(1);
		this.setYears(years);
		this.setYears_max(years_max);
		this.setDegree(degree);
		this.setJob_content(job_content);
		this.setJob_requirement(job_requirement);
		// state is fixed to the string "37" for every request built this way; the full constructor
		// takes it as a parameter instead.
		this.setState("37");
		
	}

}
