/*
 * Response whose "obj" key holds a MessageList that pairs one position with the resumes matched to
 * it.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.model.OrderInfo;

import java.util.List;

public class ResumeByJobResponse extends BaseResponse {
    @JSONField(name = "obj")
    private MessageList message;

    public MessageList getMessage() {
        return message;
    }

    public void setMessage(MessageList message) {
        this.message = message;
    }

    public class MessageList {

        /**
         * The single position under "job" is read as OrderInfo, not PositionRecommendInfo.
         */
        @JSONField(name = "job")
        private OrderInfo position;

        public List<MyTalentResumeInfo> getResumeList() {
            return resumeList;
        }

        public void setResumeList(List<MyTalentResumeInfo> resumeList) {
            this.resumeList = resumeList;
        }

        /**
         * The resumes under "resumes" use MyTalentResumeInfo, the type JobByResumeResponse uses
         * for its single resume.
         */
        @JSONField(name = "resumes")
        private List<MyTalentResumeInfo> resumeList;



        public OrderInfo getPosition() {
            return position;
        }

        public void setPosition(OrderInfo position) {
            this.position = position;
        }


    }
}
