/*
 * Stores an id, a name and a checked flag, all assigned only by the constructor.
 */
package com.jalmenex.hunter.model;

/**
 * A selectable label.
 */
public class LabelInfo {

    private int id;
    private String name;
    private boolean checked;

    public LabelInfo(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
