/*
 * Parses a reply whose obj key is an array into an ArrayList of PositionInfo; without BaseResponse
 * as a superclass, no other keys are bound.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.PositionInfo;

import java.util.ArrayList;

public class PositionClassifyResponse {
    @JSONField(name = "obj")
    private ArrayList<PositionInfo> position;

    public ArrayList<PositionInfo> getPosition() {
        return position;
    }

    public void setPosition(ArrayList<PositionInfo> position) {
        this.position = position;
    }
}
