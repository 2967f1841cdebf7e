/*
 * Mutable bean for one resume row: identity and source, the person's background and contact,
 * salary and experience figures, and flags for the current list context. All members are plain
 * accessors with no logic. Flags and lists arrive as ints and raw text, and callers interpret
 * them.
 */
package com.jalmenex.hunter.model;

/**
 * One resume row of the talent pool and of the recommend / message lists.
 */
public class MyTalentResumeInfo {

    /**
     * The id of this row's own resume record; the link to a public resume is kept separately in
     * pubResumeId.
     */
    private long id;
    /**
     * Id of the public resume this row was copied from, 0 for none.
     */
    private long pubResumeId;
    /**
     * An int code that defaults to 0 when unset; it is not interpreted here.
     */
    private int sourceType;
    private String name;
    private String position;
    private String company;
    private String school;
    /**
     * degree and degreeString are independent strings, and setting one leaves the other unchanged.
     */
    private String degree;
    private String degreeString;
    private String email;
    private String telephone;
    private String note;
    private String orderStatus;
    /**
     * address and icon are stored as given; nothing here checks or resolves them.
     */
    private String address;
    private String icon;
    /**
     * The salary expectation is text, not a number, so it can hold a range or a unit but cannot be
     * used in arithmetic as is.
     */
    private String expect_salary;
    /**
     * age and work_year are ints that default to 0 when unset, so a real 0 cannot be told apart
     * from a missing value.
     */
    private int age;
    private int work_year;
    /**
     * 1 when the resume is already recommended to the job asked about.
     */
    private int hasRecommend;
    /**
     * Stored as an int, not a boolean, so any value the data carry passes through unchanged.
     */
    private int iscontact;
    /**
     * Ids of the groups holding the resume, e.g. "[3,7]".
     */
    private String groupIdList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * A result of 0 means there is no public resume. Test for 0, not null, because the field is a
     * primitive long.
     */
    public long getPubResumeId() {
        return pubResumeId;
    }

    public void setPubResumeId(long pubResumeId) {
        this.pubResumeId = pubResumeId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegreeString() {
        return degreeString;
    }

    public void setDegreeString(String degreeString) {
        this.degreeString = degreeString;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExpect_salary() {
        return expect_salary;
    }

    public void setExpect_salary(String expect_salary) {
        this.expect_salary = expect_salary;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getWork_year() {
        return work_year;
    }

    public void setWork_year(int work_year) {
        this.work_year = work_year;
    }

    /**
     * Returns the int as stored: 1 marks a resume already recommended, and the default 0 also
     * covers a value that was never set.
     */
    public int getHasRecommend() {
        return hasRecommend;
    }

    public void setHasRecommend(int hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    public int getIscontact() {
        return iscontact;
    }

    public void setIscontact(int iscontact) {
        this.iscontact = iscontact;
    }

    /**
     * Returns the raw text, for example "[12]" for one group with id 12. Callers parse it
     * themselves and must expect null when nothing was set.
     */
    public String getGroupIdList() {
        return groupIdList;
    }

    public void setGroupIdList(String groupIdList) {
        this.groupIdList = groupIdList;
    }
}
