/*
 * Carries the user id, the group id and the new name; the constructor gives BaseRequest its fixed
 * label before storing all three unchanged.
 */
package com.jalmenex.hunter.request;

/**
 * Renames a group.
 */
public class EditGroupRequest extends BaseRequest {

    private long userId;
    private long groupId;
    /**
     * Not checked for null or empty here; whatever string is given is kept.
     */
    private String name;

    public EditGroupRequest(long userId, long groupId, String name) {
        super("修改分组");
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
