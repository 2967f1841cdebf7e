/*
 * Response whose "obj" key holds one OrderInfo2, exposed as order.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.OrderInfo2;

public class JobDetailResponse2 extends BaseResponse {

    @JSONField(name = "obj")
    private OrderInfo2 order;

    public OrderInfo2 getOrder() {
        return order;
    }

    public void setOrder(OrderInfo2 order) {
        this.order = order;
    }
}
