/*
 * Parses a reply whose obj key is an array into an ArrayList of WorkplaceInfo; it extends no
 * BaseResponse, so only obj is bound.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.WorkplaceInfo;

import java.util.ArrayList;

public class PositionWorkplaceResponse {
    @JSONField(name = "obj")
    private ArrayList<WorkplaceInfo> list;

    public ArrayList<WorkplaceInfo> getList() {
        return list;
    }

    public void setList(ArrayList<WorkplaceInfo> list) {
        this.list = list;
    }
}
