/*
 * Carries one status category of recommendation orders as a label, an order count and a category
 * id, filled through the setters. The int type has the same form as the category field of
 * JobResumesRequest.
 */
package com.jalmenex.hunter.model;

/**
 * Number of recommendation orders in one status category.
 */
public class OrderNum {

    private String name;
    private int count;
    /**
     * Category id, handed on to the order list.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
