/*
 * Binds a BaseResponse reply whose obj payload holds a list of MyJobFollowInfo under myjobfollow
 * and a raw mapcount string.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.MyJobFollowInfo;

import java.util.List;

public class MyJobFollowResponse extends BaseResponse {
    /**
     * Typed as the inner MyJobFollow, not JobFollowResponse.JobFollow, though both getters are
     * named getJobFollow.
     */
    @JSONField(name = "obj")
    private MyJobFollow jobFollow;

    public MyJobFollow getJobFollow() {
        return jobFollow;
    }

    public void setJobFollow(MyJobFollow jobFollow) {
        this.jobFollow = jobFollow;
    }

    public class MyJobFollow{
        @JSONField(name = "myjobfollow")
        private List<MyJobFollowInfo> myjobfollow;
        /**
         * Kept as an unparsed string, as the mapcount field in JobFollowResponse is.
         */
        @JSONField(name = "mapcount")
        private String mapcount;

        public List<MyJobFollowInfo> getMyjobfollow() {
            return myjobfollow;
        }

        public void setMyjobfollow(List<MyJobFollowInfo> myjobfollow) {
            this.myjobfollow = myjobfollow;
        }

        public String getMapcount() {
            return mapcount;
        }

        public void setMapcount(String mapcount) {
            this.mapcount = mapcount;
        }
    }
}
