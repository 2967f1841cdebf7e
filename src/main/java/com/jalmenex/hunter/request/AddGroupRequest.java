/*
 * Carries a user id and a group name; the constructor first passes BaseRequest a fixed label, then
 * stores both values unchanged, and the setters can overwrite them later.
 */
package com.jalmenex.hunter.request;

public class AddGroupRequest extends BaseRequest {

    private long userId;
    private String name;

    public AddGroupRequest(long userId, String name) {
        super("添加分组");
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
