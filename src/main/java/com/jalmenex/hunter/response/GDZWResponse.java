/*
 * Response whose "obj" key holds a MyPosition: a list of position entries under "job" and paging
 * info under "pg".
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.PGInfo;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import java.util.List;

public class GDZWResponse extends BaseResponse {
    @JSONField(name = "obj")
    private MyPosition myPosition;

    public MyPosition getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(MyPosition myPosition) {
        this.myPosition = myPosition;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing GDZWResponse.
     */
    public class MyPosition {

        /**
         * The JSON key "job" fills this list of PositionRecommendInfo entries.
         */
        @JSONField(name = "job")
        private List<PositionRecommendInfo> myPositionList;

        public List<PositionRecommendInfo> getMyPositionList() {
            return myPositionList;
        }

        public void setMyPositionList(List<PositionRecommendInfo> myPositionList) {
            this.myPositionList = myPositionList;
        }

        /**
         * Paging info for the list arrives under "pg".
         */
        @JSONField(name = "pg")
        private PGInfo pgInfo;

        public PGInfo getPgInfo() {
            return pgInfo;
        }

        public void setPgInfo(PGInfo pgInfo) {
            this.pgInfo = pgInfo;
        }


    }
}
