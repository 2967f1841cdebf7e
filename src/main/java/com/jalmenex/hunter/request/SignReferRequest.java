/*
 * Request carrying only a user id under a fixed label.
 */
package com.jalmenex.hunter.request;

public class SignReferRequest extends BaseRequest {

    private long hr_id;

    public long getHr_id() {
        return hr_id;
    }

    public void setHr_id(long hr_id) {
        this.hr_id = hr_id;
    }

    /**
     * The userId argument is stored as hr_id.
     */
    public SignReferRequest(long userId) {
        super("签到提交");
        this.hr_id = userId;
    }
}
