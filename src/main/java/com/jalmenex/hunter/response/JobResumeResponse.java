package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyStrcInfo;

import java.util.List;

public class JobResumeResponse extends BaseResponse {

    /**
     * "obj" is a bare array of MyStrcInfo. It is null if the key is absent.
     */
    @JSONField(name = "obj")
    private List<MyStrcInfo> resume;

    public List<MyStrcInfo> getResume() {
        return resume;
    }

    public void setResume(List<MyStrcInfo> resume) {
        this.resume = resume;
    }

    /**
     * The older shape read by MyTalentsFragment and DocumentFragment, under its own key "jobText".
     */
    @JSONField(name = "jobText")
    private JobText jobText;

    public JobText getJobText() {
        return jobText;
    }

    public void setJobText(JobText jobText) {
        this.jobText = jobText;
    }

    public class JobText {

        /**
         * JSON-object text with the keys "0".."n", one count per status category.
         */
        private String stat;
        private List<MyStrcInfo> resume;

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public List<MyStrcInfo> getResume() {
            return resume;
        }

        public void setResume(List<MyStrcInfo> resume) {
            this.resume = resume;
        }
    }
}
