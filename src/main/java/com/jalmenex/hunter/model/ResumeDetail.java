/*
 * Gathers a resume's contact data, salary figures, personal details, per-user flags and nested
 * history lists in one bean filled through its setters. Numeric fields are primitives, so any
 * value never set reads 0, while the String and List fields read null. Work history comes in two
 * shapes: workExpList holds WorkExperience entries with string dates and ProjectExperience lists,
 * and workExperience holds WorkExper entries with numeric year and month fields and Project lists.
 * The getters return the stored references, so a returned list is the same object that later
 * readers see.
 */
package com.jalmenex.hunter.model;

import java.util.List;

/**
 * One resume as the detail screens show it, public or private, with the flags for the asking user.
 */
public class ResumeDetail {

    /**
     * Because a long defaults to 0, an id of 0 cannot be told apart from an id that was never
     * filled.
     */
    private long id;
    /**
     * Kept separately from id; both are plain longs, and the class neither links nor checks them.
     */
    private long pubResumeId;
    /**
     * Yuan per year.
     */
    private long annualSalary;
    /**
     * Yuan per month, 0 for unset.
     */
    private long expectSalaryMonthLow;
    /**
     * Pairs with expectSalaryMonthLow to give a range; nothing here checks that the low bound
     * stays at or below the high bound.
     */
    private long expectSalaryMonthHigh;
    /**
     * 115 means undisclosed.
     */
    private int age;
    /**
     * Unlike age, no value is reserved here, so 0 is both the default and an ordinary count.
     */
    private int workYears;
    /**
     * 1 when the user has collected the resume.
     */
    private int store;
    /**
     * A flag held as an int, like store; the class keeps whatever int it is given and does not
     * restrict it to 0 and 1.
     */
    private int hasFollow;
    private int hasRecommend;
    private int hasShovel;
    /**
     * Kept apart from telephone, so setting one never changes the other.
     */
    private int hasTelephoneInPub;
    /**
     * Has an "is" prefix but is held as an int, so its accessors are getIsHaveContact and
     * setIsHaveContact rather than a boolean isX form.
     */
    private int isHaveContact;
    /**
     * name and resumeName are separate fields, and nothing here keeps them linked.
     */
    private String name;
    private String resumeName;
    private String position;
    private String company;
    private String school;
    /**
     * degree and degreeString are both strings stored independently, and nothing here derives one
     * from the other.
     */
    private String degree;
    private String degreeString;
    private String email;
    /**
     * Held as text, so leading zeros and a plus sign survive.
     */
    private String telephone;
    private String note;
    /**
     * Held as a String, unlike the int category type of OrderNum, so comparing the two needs a
     * conversion.
     */
    private String orderStatus;
    private String selfEvaluation;
    private String introduce;
    private String sex;
    private String marriageStatus;
    private String address;
    private String residence;
    private String expectOccupation;
    private String expectArea;
    /**
     * Comma separated.
     */
    private String skillKeywords;
    private String icon;
    /**
     * The last* fields are separate strings; nothing in the class fills them from workExpList or
     * workExperience, so they change only through their own setters.
     */
    private String lastCompany;
    private String lastWorkPosition;
    private String lastJobStartDate;
    private String lastJobEndDate;
    /**
     * schoolTime and professional sit beside eduList as flat strings and are not derived from it.
     */
    private String schoolTime;
    private String professional;
    /**
     * Null until set, so code that loops over it needs a null check; an empty list given to the
     * setter stays empty.
     */
    private List<WorkExperience> workExpList;
    private List<EducationExperience> eduList;
    private List<CommunicateNoteObj> communicateNoteList;
    /**
     * Holds WorkExper entries, not WorkExperience; despite the similar name, this list is separate
     * from workExpList, and either one may be filled while the other stays null.
     */
    private List<WorkExper> workExperience;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPubResumeId() {
        return pubResumeId;
    }

    public void setPubResumeId(long pubResumeId) {
        this.pubResumeId = pubResumeId;
    }

    public long getAnnualSalary() {
        return annualSalary;
    }

    public void setAnnualSalary(long annualSalary) {
        this.annualSalary = annualSalary;
    }

    public long getExpectSalaryMonthLow() {
        return expectSalaryMonthLow;
    }

    public void setExpectSalaryMonthLow(long expectSalaryMonthLow) {
        this.expectSalaryMonthLow = expectSalaryMonthLow;
    }

    public long getExpectSalaryMonthHigh() {
        return expectSalaryMonthHigh;
    }

    public void setExpectSalaryMonthHigh(long expectSalaryMonthHigh) {
        this.expectSalaryMonthHigh = expectSalaryMonthHigh;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getWorkYears() {
        return workYears;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public int getHasRecommend() {
        return hasRecommend;
    }

    public void setHasRecommend(int hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    public int getHasShovel() {
        return hasShovel;
    }

    public void setHasShovel(int hasShovel) {
        this.hasShovel = hasShovel;
    }

    public int getHasTelephoneInPub() {
        return hasTelephoneInPub;
    }

    public void setHasTelephoneInPub(int hasTelephoneInPub) {
        this.hasTelephoneInPub = hasTelephoneInPub;
    }

    public int getIsHaveContact() {
        return isHaveContact;
    }

    public void setIsHaveContact(int isHaveContact) {
        this.isHaveContact = isHaveContact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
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

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getExpectOccupation() {
        return expectOccupation;
    }

    public void setExpectOccupation(String expectOccupation) {
        this.expectOccupation = expectOccupation;
    }

    public String getExpectArea() {
        return expectArea;
    }

    public void setExpectArea(String expectArea) {
        this.expectArea = expectArea;
    }

    public String getSkillKeywords() {
        return skillKeywords;
    }

    public void setSkillKeywords(String skillKeywords) {
        this.skillKeywords = skillKeywords;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLastCompany() {
        return lastCompany;
    }

    public void setLastCompany(String lastCompany) {
        this.lastCompany = lastCompany;
    }

    public String getLastWorkPosition() {
        return lastWorkPosition;
    }

    public void setLastWorkPosition(String lastWorkPosition) {
        this.lastWorkPosition = lastWorkPosition;
    }

    public String getLastJobStartDate() {
        return lastJobStartDate;
    }

    public void setLastJobStartDate(String lastJobStartDate) {
        this.lastJobStartDate = lastJobStartDate;
    }

    public String getLastJobEndDate() {
        return lastJobEndDate;
    }

    public void setLastJobEndDate(String lastJobEndDate) {
        this.lastJobEndDate = lastJobEndDate;
    }

    public String getSchoolTime() {
        return schoolTime;
    }

    public void setSchoolTime(String schoolTime) {
        this.schoolTime = schoolTime;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public List<WorkExperience> getWorkExpList() {
        return workExpList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getWorkExpList.
     */
    public void setWorkExpList(List<WorkExperience> workExpList) {
        this.workExpList = workExpList;
    }

    public List<EducationExperience> getEduList() {
        return eduList;
    }

    public void setEduList(List<EducationExperience> eduList) {
        this.eduList = eduList;
    }

    public List<CommunicateNoteObj> getCommunicateNoteList() {
        return communicateNoteList;
    }

    public void setCommunicateNoteList(List<CommunicateNoteObj> communicateNoteList) {
        this.communicateNoteList = communicateNoteList;
    }

    public List<WorkExper> getWorkExperience() {
        return workExperience;
    }

    /**
     * Like setWorkExpList, this keeps the given reference, so calling WorkExper.setProject on an
     * element changes the entries seen here.
     */
    public void setWorkExperience(List<WorkExper> workExperience) {
        this.workExperience = workExperience;
    }
}
