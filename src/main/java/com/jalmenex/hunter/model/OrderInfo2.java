/*
 * Mutable bean with a fuller description of one job order: company fields, pay and experience
 * bounds, bounty figures, eleven jd text fields, four counseling_ text fields and three int flags.
 * It has no JSON annotations, so a bean-based mapper such as fastjson keys each value by its
 * accessor's property name, including the underscored names. It holds data only; nothing is
 * computed, checked or converted, and unset ints and longs read as 0 while unset strings read as
 * null.
 */
package com.jalmenex.hunter.model;

public class OrderInfo2 {
	
	private long jobId;
	private String jobName;
	private String comName;
	private String jobCity;
	private String comLogo;
	private String comFinancing;
	private String comIndustry;
	private String comScale;
	private String comUrl;
	private String comAddress;
	private String comIntroduce;
	/**
	 * The pay bounds are longs here, unlike the String payMin and payMax in OrderInfo, so moving
	 * values between the two classes needs parsing or formatting.
	 */
	private long payMin;
	private long payMax;
	/**
	 * The experience bounds are strings while the pay bounds above are longs, so a caller
	 * comparing years must parse them and treat null as unset.
	 */
	private String yearsMin;
	private String yearsMax;
	private String jobSpot;
	private String recommendations;
	private String degreeName;
	/**
	 * The same three bounty fields as in OrderInfo, each stored as given with no link between
	 * them.
	 */
	private long bountyMin;
	private long bountyMax;
	private long bountyRatio;
	private String jobRequirement;
	private String jobContent;
	private String note;
	/**
	 * Has the same long type as OrderInfo.disptime, so the value copies across without conversion.
	 */
	private long disptime;
	/**
	 * Held as ints rather than booleans, so a payload can carry any number; a missing value reads
	 * as 0, which cannot be told apart from an explicit 0.
	 */
	private int hasRecommend;
	private int canRecommend;
	private int activeHtCount;
	/**
	 * A free String, as in OrderInfo, so it copies across unchanged.
	 */
	private String feedBackContent;
	private int hasFollow;
	
	/**
	 * This is the first of eleven jd text fields, each a free String with its own getter and
	 * setter; none is parsed, so jdCounts and jdExperienceYears stay text rather than numbers.
	 */
	private String jdTeam;
	private String jdAgeRang;
	private String jdSalaryStructure;
	private String jdExtraWork;
	private String jdCounts;
	private String jdBossBackground;
	private String jdResumeIndustry;
	private String jdOnceCompany;
	private String jdExperienceYears;
	private String jdSkills;
	private String jdGraduateSchool;
	/**
	 * The underscores carry into the accessor names, such as getCounseling_name, so the JSON keys
	 * keep them too; renaming the accessors changes the keys.
	 */
	private String counseling_name;
	private String counseling_phone;
	private String counseling_qq;
	private String counseling_email;
	private String alterContent;
	
	/**
	 * Returns the raw int as stored; Java will not let it stand in for a boolean, so callers
	 * compare it to a number.
	 */
	public int getHasRecommend() {
		return hasRecommend;
	}

	public void setHasRecommend(int hasRecommend) {
		this.hasRecommend = hasRecommend;
	}

	public int getCanRecommend() {
		return canRecommend;
	}

	public void setCanRecommend(int canRecommend) {
		this.canRecommend = canRecommend;
	}

	/**
	 * Follows the same int flag pattern as hasRecommend and canRecommend.
	 */
	public int getHasFollow() {
		return hasFollow;
	}

	public void setHasFollow(int hasFollow) {
		this.hasFollow = hasFollow;
	}

	public String getCounseling_name() {
		return counseling_name;
	}

	public void setCounseling_name(String counseling_name) {
		this.counseling_name = counseling_name;
	}

	public String getCounseling_phone() {
		return counseling_phone;
	}

	public void setCounseling_phone(String counseling_phone) {
		this.counseling_phone = counseling_phone;
	}

	public String getCounseling_qq() {
		return counseling_qq;
	}

	public void setCounseling_qq(String counseling_qq) {
		this.counseling_qq = counseling_qq;
	}

	public String getCounseling_email() {
		return counseling_email;
	}

	public void setCounseling_email(String counseling_email) {
		this.counseling_email = counseling_email;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getDisptime() {
		return disptime;
	}

	public void setDisptime(long disptime) {
		this.disptime = disptime;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getJobCity() {
		return jobCity;
	}

	public void setJobCity(String jobCity) {
		this.jobCity = jobCity;
	}

	public String getComLogo() {
		return comLogo;
	}

	public void setComLogo(String comLogo) {
		this.comLogo = comLogo;
	}

	public String getComFinancing() {
		return comFinancing;
	}

	public void setComFinancing(String comFinancing) {
		this.comFinancing = comFinancing;
	}

	public String getComIndustry() {
		return comIndustry;
	}

	public void setComIndustry(String comIndustry) {
		this.comIndustry = comIndustry;
	}

	public String getComScale() {
		return comScale;
	}

	public void setComScale(String comScale) {
		this.comScale = comScale;
	}

	public String getComUrl() {
		return comUrl;
	}

	public void setComUrl(String comUrl) {
		this.comUrl = comUrl;
	}

	public String getComAddress() {
		return comAddress;
	}

	public void setComAddress(String comAddress) {
		this.comAddress = comAddress;
	}

	public String getComIntroduce() {
		return comIntroduce;
	}

	public void setComIntroduce(String comIntroduce) {
		this.comIntroduce = comIntroduce;
	}

	/**
	 * Returns the long as stored; 0 may mean either an explicit zero or a field that was never
	 * set.
	 */
	public long getPayMin() {
		return payMin;
	}

	public void setPayMin(long payMin) {
		this.payMin = payMin;
	}

	public long getPayMax() {
		return payMax;
	}

	public void setPayMax(long payMax) {
		this.payMax = payMax;
	}

	/**
	 * Returns the string unparsed, or null when no value was set.
	 */
	public String getYearsMin() {
		return yearsMin;
	}

	public void setYearsMin(String yearsMin) {
		this.yearsMin = yearsMin;
	}

	public String getYearsMax() {
		return yearsMax;
	}

	public void setYearsMax(String yearsMax) {
		this.yearsMax = yearsMax;
	}

	public String getJobSpot() {
		return jobSpot;
	}

	public void setJobSpot(String jobSpot) {
		this.jobSpot = jobSpot;
	}

	public String getRecommendations() {
		return recommendations;
	}

	public void setRecommendations(String recommendations) {
		this.recommendations = recommendations;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public long getBountyMin() {
		return bountyMin;
	}

	public void setBountyMin(long bountyMin) {
		this.bountyMin = bountyMin;
	}

	public long getBountyMax() {
		return bountyMax;
	}

	public void setBountyMax(long bountyMax) {
		this.bountyMax = bountyMax;
	}

	public long getBountyRatio() {
		return bountyRatio;
	}

	public void setBountyRatio(long bountyRatio) {
		this.bountyRatio = bountyRatio;
	}

	public String getJobRequirement() {
		return jobRequirement;
	}

	public void setJobRequirement(String jobRequirement) {
		this.jobRequirement = jobRequirement;
	}

	public String getJobContent() {
		return jobContent;
	}

	public void setJobContent(String jobContent) {
		this.jobContent = jobContent;
	}

	public String getAlterContent() {
		return alterContent;
	}

	public void setAlterContent(String alterContent) {
		this.alterContent = alterContent;
	}

	public String getJdTeam() {
		return jdTeam;
	}

	public void setJdTeam(String jdTeam) {
		this.jdTeam = jdTeam;
	}

	public String getJdAgeRang() {
		return jdAgeRang;
	}

	public void setJdAgeRang(String jdAgeRang) {
		this.jdAgeRang = jdAgeRang;
	}

	public String getJdSalaryStructure() {
		return jdSalaryStructure;
	}

	public void setJdSalaryStructure(String jdSalaryStructure) {
		this.jdSalaryStructure = jdSalaryStructure;
	}

	public String getJdExtraWork() {
		return jdExtraWork;
	}

	public void setJdExtraWork(String jdExtraWork) {
		this.jdExtraWork = jdExtraWork;
	}

	public String getJdCounts() {
		return jdCounts;
	}

	public void setJdCounts(String jdCounts) {
		this.jdCounts = jdCounts;
	}

	public String getJdBossBackground() {
		return jdBossBackground;
	}

	public void setJdBossBackground(String jdBossBackground) {
		this.jdBossBackground = jdBossBackground;
	}

	public String getJdResumeIndustry() {
		return jdResumeIndustry;
	}

	public void setJdResumeIndustry(String jdResumeIndustry) {
		this.jdResumeIndustry = jdResumeIndustry;
	}

	public String getJdOnceCompany() {
		return jdOnceCompany;
	}

	public void setJdOnceCompany(String jdOnceCompany) {
		this.jdOnceCompany = jdOnceCompany;
	}

	public String getJdExperienceYears() {
		return jdExperienceYears;
	}

	public void setJdExperienceYears(String jdExperienceYears) {
		this.jdExperienceYears = jdExperienceYears;
	}

	public String getJdSkills() {
		return jdSkills;
	}

	public void setJdSkills(String jdSkills) {
		this.jdSkills = jdSkills;
	}

	public String getJdGraduateSchool() {
		return jdGraduateSchool;
	}

	public void setJdGraduateSchool(String jdGraduateSchool) {
		this.jdGraduateSchool = jdGraduateSchool;
	}

	public String getFeedBackContent() {
		return feedBackContent;
	}

	public void setFeedBackContent(String feedBackContent) {
		this.feedBackContent = feedBackContent;
	}

	/**
	 * activeHtCount reads as 0 until set, and its setter stores any int unchanged.
	 */
	public int getActiveHtCount() {
		return activeHtCount;
	}

	public void setActiveHtCount(int activeHtCount) {
		this.activeHtCount = activeHtCount;
	}

	
}
