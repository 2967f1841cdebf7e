/*
 * Response whose "obj" key holds a ResumeList: resumes under "resume", groups under "group" and
 * paging under "pg".
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.GroupItemInfo;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.model.PGInfo;

import java.util.List;

public class MyResumeListResponse extends BaseResponse {

    @JSONField(name = "obj")
    private ResumeList list;

    public ResumeList getList() {
        return list;
    }

    public void setList(ResumeList list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing MyResumeListResponse.
     */
    public class ResumeList {


        /**
         * The resume list uses the same MyTalentResumeInfo type as RecommendTalentResponse and
         * ResumeByJobResponse.
         */
        @JSONField(name = "resume")
        private List<MyTalentResumeInfo> resume;

        public List<MyTalentResumeInfo> getResume() {
            return resume;
        }

        public void setResume(List<MyTalentResumeInfo> resume) {
            this.resume = resume;
        }

        /**
         * The groups come as a separate list; nothing here links a group to a resume.
         */
        @JSONField(name = "group")
        private List<GroupItemInfo> group;

        public List<GroupItemInfo> getGroup() {
            return group;
        }

        public void setGroup(List<GroupItemInfo> group) {
            this.group = group;
        }

        /**
         * Paging info for the resume list arrives under "pg".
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
