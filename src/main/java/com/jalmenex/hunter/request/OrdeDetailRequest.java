/*
 * Identifies one order by its id together with the asking user; both longs are set in the
 * constructor, and the fixed label passed to BaseRequest names the detail call.
 */
package com.jalmenex.hunter.request;

/**
 * One recommendation order.
 */
public class OrdeDetailRequest extends BaseRequest {

    private long userId;
    private long orderId;

    public OrdeDetailRequest(long userId, long orderId) {
        super("开单详情");
        this.userId = userId;
        this.orderId = orderId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
