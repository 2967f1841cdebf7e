/*
 * Binds a BaseResponse reply whose obj payload holds two fields kept as raw strings and a list of
 * FunnelInfo entries.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.FunnelInfo;

import java.util.List;

public class JobFollowResponse  extends BaseResponse {
    @JSONField(name = "obj")
    private JobFollow jobFollow;

    public JobFollow getJobFollow() {
        return jobFollow;
    }

    public void setJobFollow(JobFollow jobFollow) {
        this.jobFollow = jobFollow;
    }

    public class JobFollow{
        /**
         * None of these three fields has a JSONField, so each binds by its own lowercase name,
         * mapcount2 included.
         */
        private String jobfollowlist;
        /**
         * Held as an unparsed string; a caller that needs its contents has to parse it.
         */
        private String mapcount;
        private List<FunnelInfo> mapcount2;

        public String getJobfollowlist() {
            return jobfollowlist;
        }

        public void setJobfollowlist(String jobfollowlist) {
            this.jobfollowlist = jobfollowlist;
        }

        public String getMapcount() {
            return mapcount;
        }

        public void setMapcount(String mapcount) {
            this.mapcount = mapcount;
        }

        public List<FunnelInfo> getMapcount2() {
            return mapcount2;
        }

        public void setMapcount2(List<FunnelInfo> mapcount2) {
            this.mapcount2 = mapcount2;
        }
    }
}
