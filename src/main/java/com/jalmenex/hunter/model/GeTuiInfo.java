/*
 * Wrapper whose only field is a message body object holding a title, a text and a numeric type.
 */
package com.jalmenex.hunter.model;

/**
 * A push message payload.
 */
public class GeTuiInfo {

    private MsgText text;

    public MsgText getText() {
        return text;
    }

    public void setText(MsgText text) {
        this.text = text;
    }

    /**
     * A non-static inner class, so each MsgText is bound to an enclosing GeTuiInfo and must be
     * created alone as outer.new MsgText().
     */
    public class MsgText {

        private String msgTitle;
        /**
         * For type 8 a web address.
         */
        private String msgText;
        /**
         * An int that defaults to 0 when the payload leaves it out.
         */
        private int msgType;

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgText() {
            return msgText;
        }

        public void setMsgText(String msgText) {
            this.msgText = msgText;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }
}
