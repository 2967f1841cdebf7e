/*
 * Base for request bodies: it carries a label passed in by each subclass, optional paging values
 * and a token. The constructor is its only one and it takes the label, so every subclass must pass
 * one to super.
 */
package com.jalmenex.hunter.request;

public class BaseRequest {
    private String umName;
    /**
     * The boxed Integer paging fields stay null until a caller sets them.
     */
    private Integer currentPageNum;//当前页码

    public String getUMname() {
        return umName;
    }

    public void setUMname(String umName) {
        this.umName = umName;
    }

    public Integer getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(Integer currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    private Integer countPerPage;//每页显示条数


    public BaseRequest(String umName) {
        this.umName = umName;
    }

    /**
     * Protected, so subclasses can read and write it directly as well as through the accessors.
     */
    protected String token1;

    public String getToken1() {
        return token1;
    }

    public void setToken1(String token1) {
        this.token1 = token1;
    }


}
