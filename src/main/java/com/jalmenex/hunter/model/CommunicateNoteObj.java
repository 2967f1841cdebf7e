/*
 * Plain bean holding a note's text and its creation time, with a getter and a setter for each.
 */
package com.jalmenex.hunter.model;

import java.io.Serializable;

/**
 * One communication note on a resume. Serializable: the list is put in an intent.
 */
public class CommunicateNoteObj implements Serializable {

    /**
     * A fixed version id, so serialized instances still read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Milliseconds.
     */
    private long create_time;
    private String note;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
