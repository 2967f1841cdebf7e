/*
 * Response whose "obj" key holds a TalentList, which wraps a "list" array of MyTalentResumeInfo.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import java.util.List;

public class RecommendTalentResponse extends BaseResponse {

    /**
     * The field is public and also has accessors, so callers can reach it either way.
     */
    @JSONField(name = "obj")
    public TalentList list;

    public TalentList getList() {
        return list;
    }

    public void setList(TalentList list) {
        this.list = list;
    }

    public class TalentList {
        /**
         * The JSON key "list" is exposed as talent.
         */
        @JSONField(name = "list")
        private List<MyTalentResumeInfo> talent;

        public List<MyTalentResumeInfo> getTalent() {
            return talent;
        }

        public void setTalent(List<MyTalentResumeInfo> talent) {
            this.talent = talent;
        }

    }

}
