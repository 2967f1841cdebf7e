/*
 * Maps the "obj" array straight onto a list of PositionRecommendInfo. The list is null, not empty,
 * when the key is missing, so callers must check before iterating.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import java.util.List;

/**
 * "obj" is a bare array of jobs.
 */
public class SystemPositionResponse extends BaseResponse {

    @JSONField(name = "obj")
    private List<PositionRecommendInfo> myPosition;

    public List<PositionRecommendInfo> getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(List<PositionRecommendInfo> myPosition) {
        this.myPosition = myPosition;
    }
}
