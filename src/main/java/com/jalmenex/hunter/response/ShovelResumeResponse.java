/*
 * Maps "obj" onto ShovelResume, which carries the contact details revealed for a resume and three
 * remaining counts. The counts are primitive ints, so a count missing from the reply reads as 0.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The revealed contact details and the counts left, under "obj".
 */
public class ShovelResumeResponse extends BaseResponse {

    /**
     * This is null when the reply carries no "obj" key.
     */
    @JSONField(name = "obj")
    private ShovelResume shovelResume;

    public ShovelResume getShovelResume() {
        return shovelResume;
    }

    public void setShovelResume(ShovelResume shovelResume) {
        this.shovelResume = shovelResume;
    }

    /**
     * The contact fields stay null when the reply leaves them out, so check them before use.
     */
    public class ShovelResume {

        private String email;
        private String telephone;
        /**
         * The three counters are independent: each is filled from its own key, and none is derived
         * from another here.
         */
        private int goldShovelLeftCount;
        private int shovelLeftCount;
        private int radishLeftCount;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getGoldShovelLeftCount() {
            return goldShovelLeftCount;
        }

        public void setGoldShovelLeftCount(int goldShovelLeftCount) {
            this.goldShovelLeftCount = goldShovelLeftCount;
        }

        public int getShovelLeftCount() {
            return shovelLeftCount;
        }

        public void setShovelLeftCount(int shovelLeftCount) {
            this.shovelLeftCount = shovelLeftCount;
        }

        public int getRadishLeftCount() {
            return radishLeftCount;
        }

        public void setRadishLeftCount(int radishLeftCount) {
            this.radishLeftCount = radishLeftCount;
        }
    }
}
