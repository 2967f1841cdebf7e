/*
 * Maps "obj" onto SignList, which carries the rules text and this week's flags as one raw string.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * This week's sign-in flags and the rules text, under "obj".
 */
public class SignResponse extends BaseResponse {

    @JSONField(name = "obj")
    private SignList signList;

    public SignList getSignList() {
        return signList;
    }

    public void setSignList(SignList signList) {
        this.signList = signList;
    }

    public class SignList {

        /**
         * Rules text.
         */
        private String activity;
        /**
         * e.g. "[d1,d0,d1]": the last character of each element is that day's flag.
         */
        private String data;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        /**
         * The string is returned unparsed; a reader must split it and take each element's last
         * character, so a change in that format breaks the flags without any error here.
         */
        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
