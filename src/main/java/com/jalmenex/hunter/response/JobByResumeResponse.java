/*
 * Response whose "obj" key holds a MessageList that pairs one resume with a list of positions.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import java.util.List;

public class JobByResumeResponse extends BaseResponse {

    @JSONField(name = "obj")
    private MessageList message;

    public MessageList getMessage() {
        return message;
    }

    public void setMessage(MessageList message) {
        this.message = message;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing JobByResumeResponse.
     */
    public class MessageList {
        public List<PositionRecommendInfo> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<PositionRecommendInfo> positionList) {
            this.positionList = positionList;
        }

        /**
         * The JSON key is "jobs", plural, unlike the "job" key GDZWResponse uses for the same
         * element type.
         */
        @JSONField(name = "jobs")
        private List<PositionRecommendInfo> positionList;

        public MyTalentResumeInfo getTalent() {
            return talent;
        }

        public void setTalent(MyTalentResumeInfo talent) {
            this.talent = talent;
        }

        /**
         * The single resume under "resume" is read into MyTalentResumeInfo, exposed as talent.
         */
        @JSONField(name = "resume")
        private MyTalentResumeInfo talent;
    }
}
