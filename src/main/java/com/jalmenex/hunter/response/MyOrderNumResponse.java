/*
 * Response whose "obj" key holds a JSON array read into a list of OrderNum.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.OrderNum;

import java.util.List;

public class MyOrderNumResponse extends BaseResponse {

    @JSONField(name = "obj")
    private List<OrderNum> orderNum;

    public List<OrderNum> getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(List<OrderNum> orderNum) {
        this.orderNum = orderNum;
    }
}
