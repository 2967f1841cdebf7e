/*
 * Request carrying only a user id, stored as hr_id, under its own label.
 */
package com.jalmenex.hunter.request;

public class SingleRequest extends BaseRequest {

    private long hr_id;

    public long getHr_id() {
        return hr_id;
    }

    public void setHr_id(long hr_id) {
        this.hr_id = hr_id;
    }

    /**
     * Same shape as SignReferRequest; only the label passed to super differs.
     */
    public SingleRequest(long userId) {
        super("签到数据");
        this.hr_id = userId;
    }
}
