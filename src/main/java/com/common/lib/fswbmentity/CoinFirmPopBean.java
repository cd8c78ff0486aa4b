/*
 * Same shape as AndroidCommentBean: an int code, a message string and a nested DataBean. Here the
 * DataBean holds seven String fields. The accessors read and write fields directly, so unset
 * strings stay null and code stays 0.
 */
package com.common.lib.fswbmentity;

public class CoinFirmPopBean {

    private int code;
    private String msg;
    /**
     * This is null until setData runs, so check it before reading any nested field.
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
     * Static nested class holding only Strings. Each url field is stored exactly as given and is
     * not parsed or validated.
     */
    public static class DataBean {

        private String icon;
        private String bg_img;
        private String l_icon;
        private String r_icon;
        private String close_icon;
        private String go_away_url;
        private String kefu_url;

        public String getKefu_url() {
            return kefu_url;
        }

        public void setKefu_url(String kefu_url) {
            this.kefu_url = kefu_url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getL_icon() {
            return l_icon;
        }

        public void setL_icon(String l_icon) {
            this.l_icon = l_icon;
        }

        public String getR_icon() {
            return r_icon;
        }

        public void setR_icon(String r_icon) {
            this.r_icon = r_icon;
        }

        public String getClose_icon() {
            return close_icon;
        }

        public void setClose_icon(String close_icon) {
            this.close_icon = close_icon;
        }

        public String getGo_away_url() {
            return go_away_url;
        }

        public void setGo_away_url(String go_away_url) {
            this.go_away_url = go_away_url;
        }
    }
}
