/*
 * Plain holder for a server answer. The outer layer has a code, a message and a DataBean; the
 * DataBean holds int switches and string values. There is no logic, only getters and setters. Ints
 * default to 0 and strings to null when a value is never set. DataStore keeps the DataBean through
 * setUrlData.
 */
package com.common.lib.fswbmentity;

/**
 * Answer of the switch-state and activation requests: the server's switches and URLs.
 */
public class ActiveUrlInfo {
    /**
     * Status of the answer. It is 0 when never set.
     */
    private int code;
    private String msg;
    /**
     * Null when the answer carried no data part, so callers should check it before reading
     * switches.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The part that DataStore stores. Switch fields are ints and must be compared by value.
     */
    public static class DataBean {
        /**
         * version_update, ball_switch and ad_report all default to 0 when absent.
         */
        private int version_update;
        private int ball_switch;
        private int ad_report;
        /**
         * pay, service and privacy are plain strings, null when absent.
         */
        private String pay;
        private String service;
        private String privacy;
        private String sdk_notice;
        /**
         * Int flag kept apart from sdk_notice, which holds the text. It is 0 when absent.
         */
        private int is_show_notice;

        public int getVersion_update() {
            return version_update;
        }

        public void setVersion_update(int version_update) {
            this.version_update = version_update;
        }

        public int getBall_switch() {
            return ball_switch;
        }

        public void setBall_switch(int ball_switch) {
            this.ball_switch = ball_switch;
        }

        public int getAd_report() {
            return ad_report;
        }

        public void setAd_report(int ad_report) {
            this.ad_report = ad_report;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getSdk_notice() {
            return sdk_notice;
        }

        public void setSdk_notice(String sdk_notice) {
            this.sdk_notice = sdk_notice;
        }

        public int getIs_show_notice() {
            return is_show_notice;
        }

        public void setIs_show_notice(int is_show_notice) {
            this.is_show_notice = is_show_notice;
        }
    }
}
