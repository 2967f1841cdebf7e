/*
 * Immutable pair set only by the constructor. The count is kept as text, not as a number.
 */
package com.jalmenex.hunter.model;

/**
 * A name with a count, shown in a list row.
 */
public class DynamicInfo2 {

    private String name;
    private String num;

    public DynamicInfo2(String name, String num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
