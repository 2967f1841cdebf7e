package com.igexin.sdk;

/**
 * Stand-in for the Getui push SDK, which no registry serves: the key of the command in a push
 * broadcast's extras, and the commands the app's receiver handles.
 */
public class PushConsts {

    /** Extras key holding the command (an int). */
    public static final String CMD_ACTION = "action";
    /** Command: the client id was assigned (extra "clientid"). */
    public static final int GET_CLIENTID = 1;
    /** Command: a pass-through message arrived (extra "payload", bytes). */
    public static final int GET_MSG_DATA = 2;

    private PushConsts() {
    }
}
