/*
 * Binds a BaseResponse reply through fastjson: the obj key fills an AllData holding a SearchObj of
 * three strings, a list of ResumeDetail rows and an integer count.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.ResumeDetail;

import java.util.List;

public class CandidateResponse  extends BaseResponse {
    /**
     * Bound to the JSON key obj rather than the field name; left null when the reply has no obj.
     */
    @JSONField(name = "obj")
    private AllData allData;

    public AllData getAllData() {
        return allData;
    }

    public void setAllData(AllData allData) {
        this.allData = allData;
    }

    /**
     * Non-static inner class: plain Java code must create it as outer.new AllData().
     */
    public class AllData{
        /**
         * Has no JSONField, so it binds to the key searchObj by its own name.
         */
        private SearchObj searchObj;
        @JSONField(name = "rows")
        private List<ResumeDetail> candidateList;
        /**
         * A primitive int, so a missing count key reads 0 rather than null.
         */
        @JSONField(name = "count")
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ResumeDetail> getCandidateList() {
            return candidateList;
        }

        public void setCandidateList(List<ResumeDetail> candidateList) {
            this.candidateList = candidateList;
        }
        public SearchObj getSearchObj() {
            return searchObj;
        }

        public void setSearchObj(SearchObj searchObj) {
            this.searchObj = searchObj;
        }

        public class SearchObj{
            /**
             * The snake_case keys expect_area and work_experience map to camelCase fields; degree
             * keeps its own name.
             */
            @JSONField(name = "expect_area")
            private String expectArea;
            private String degree;
            @JSONField(name = "work_experience")
            private String workExperience;

            public String getExpectArea() {
                return expectArea;
            }

            public void setExpectArea(String expectArea) {
                this.expectArea = expectArea;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getWorkExperience() {
                return workExperience;
            }

            public void setWorkExperience(String workExperience) {
                this.workExperience = workExperience;
            }
        }
    }
}
