package com.niceapp.lib.tagview.widget;

/**
 * Stand-in for the niceapp tag view library, which no registry serves: one tag of a TagListView,
 * with an id, a title and whether it is checked (shown highlighted).
 */
public class Tag {

    private int id;
    private String title;
    private boolean checked;

    public Tag() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
