/*
 * Names the group to delete by id, together with the owning user's id; the constructor passes
 * BaseRequest its fixed label, then stores both ids.
 */
package com.jalmenex.hunter.request;

public class DeleteGroupRequest extends BaseRequest {

    private long userId;
    private long groupId;

    public DeleteGroupRequest(long userId, long groupId) {
        super("删除分组");
        this.userId = userId;
        this.groupId = groupId;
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
}
