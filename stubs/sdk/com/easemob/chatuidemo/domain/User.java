package com.easemob.chatuidemo.domain;

/**
 * Stand-in for the Easemob chat UI demo's contact, which no registry serves: a chat user name with
 * a nickname and an avatar address.
 */
public class User {

    private final String username;
    private String nick;
    private String avatar;

    public User(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
