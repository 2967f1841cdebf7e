/*
 * Response whose "obj" key holds MsgNumInfo, a set of long counters, one per message or item
 * category.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgNumResponse extends BaseResponse {

    @JSONField(name = "obj")
    private MsgNumInfo msgNum;

    public MsgNumInfo getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(MsgNumInfo msgNum) {
        this.msgNum = msgNum;
    }

    /**
     * A non-static inner class; its fields are package-private and are reached through the public
     * accessors.
     */
    public class MsgNumInfo {

        /**
         * All counters are primitive longs, so a key missing from the JSON leaves its counter at
         * 0.
         */
        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public long getShovelNum() {
            return shovelNum;
        }

        public void setShovelNum(long shovelNum) {
            this.shovelNum = shovelNum;
        }

        public long getInviteNum() {
            return inviteNum;
        }

        public void setInviteNum(long inviteNum) {
            this.inviteNum = inviteNum;
        }

        public long getSystemNum() {
            return systemNum;
        }

        public void setSystemNum(long systemNum) {
            this.systemNum = systemNum;
        }

        public long getResumeNum() {
            return resumeNum;
        }

        public void setResumeNum(long resumeNum) {
            this.resumeNum = resumeNum;
        }

        public long getTalentNum() {
            return talentNum;
        }

        public void setTalentNum(long talentNum) {
            this.talentNum = talentNum;
        }

        public long getPositionNum() {
            return positionNum;
        }

        public void setPositionNum(long positionNum) {
            this.positionNum = positionNum;
        }

        public long getResumeByJobNum() {
            return resumeByJobNum;
        }

        public void setResumeByJobNum(long resumeByJobNum) {
            this.resumeByJobNum = resumeByJobNum;
        }

        public long getJobByResumeNum() {
            return jobByResumeNum;
        }

        public void setJobByResumeNum(long jobByResumeNum) {
            this.jobByResumeNum = jobByResumeNum;
        }

        /**
         * Each annotated name matches the field name exactly, so these annotations do not rename
         * any key.
         */
        @JSONField(name = "count")
        long count; //消息总数
        @JSONField(name = "shovelNum")
        long shovelNum;
        @JSONField(name = "inviteNum")
        long inviteNum;  //面试邀约
        @JSONField(name = "systemNum")
        long systemNum;  //系统消息
        @JSONField(name = "resumeNum")
        long resumeNum;
        @JSONField(name = "talentNum")
        long talentNum;
        @JSONField(name = "positionNum")
        long positionNum;
        /**
         * These two carry no annotation, so they bind by the property names their setters expose.
         */
        long resumeByJobNum;
        long jobByResumeNum;


    }
}
