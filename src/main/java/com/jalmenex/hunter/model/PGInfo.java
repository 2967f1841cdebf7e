/*
 * Holds only the total item count of a paged answer, and it stays 0 until setTotalCount is called.
 */
package com.jalmenex.hunter.model;

/**
 * Paging block ("pg") of the list answers.
 */
public class PGInfo {

    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
