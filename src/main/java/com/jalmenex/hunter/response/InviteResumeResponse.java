/*
 * Binds a BaseResponse reply whose obj payload carries five int counters: left and used counts for
 * radishes and shovels, plus a left count for gold shovels.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

public class InviteResumeResponse extends BaseResponse {
    /**
     * Null when the reply has no obj key.
     */
    @JSONField(name = "obj")
    private InviteData inviteData;

    public InviteData getInviteData() {
        return inviteData;
    }

    public void setInviteData(InviteData inviteData) {
        this.inviteData = inviteData;
    }

    public class InviteData{
        /**
         * The wire keys glzLeftCount and glzUsedCount land in radishCount and radishUsedCount, so
         * JSON and Java names differ for these two.
         */
        @JSONField(name = "glzLeftCount")
        private int radishCount;
        @JSONField(name = "glzUsedCount")
        private int radishUsedCount;
        /**
         * These three have no JSONField and bind by their own names; as primitive ints, each reads
         * 0 when its key is absent.
         */
        private int shovelUsedCount;
        private int shovelLeftCount;
        private int goldShovelLeftCount;

        public int getShovelUsedCount() {
            return shovelUsedCount;
        }

        public void setShovelUsedCount(int shovelUsedCount) {
            this.shovelUsedCount = shovelUsedCount;
        }

        public int getShovelLeftCount() {
            return shovelLeftCount;
        }

        public void setShovelLeftCount(int shovelLeftCount) {
            this.shovelLeftCount = shovelLeftCount;
        }

        public int getRadishUsedCount() {
            return radishUsedCount;
        }

        public void setRadishUsedCount(int radishUsedCount) {
            this.radishUsedCount = radishUsedCount;
        }

        public int getRadishCount() {
            return radishCount;
        }

        public void setRadishCount(int radishCount) {
            this.radishCount = radishCount;
        }

        public int getGoldShovelLeftCount() {
            return goldShovelLeftCount;
        }

        public void setGoldShovelLeftCount(int goldShovelLeftCount) {
            this.goldShovelLeftCount = goldShovelLeftCount;
        }
    }
}
