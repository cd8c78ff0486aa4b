/*
 * Holder for the guide dialog content. It has code, msg and a DataBean of four strings, and
 * DataStore keeps it through setGuideBean.
 */
package com.common.lib.fswbmentity;

/**
 * Platform-coin guide dialog content.
 */
public class GuideBean {
    private int code;
    private String msg;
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
     * All four fields are strings, null when the answer omits them.
     */
    public static class DataBean {
        /**
         * bg_img, icon and close_icon each hold one image reference for the dialog.
         */
        private String bg_img;
        private String icon;
        private String close_icon;
        /**
         * Target link of the dialog, kept apart from the images.
         */
        private String url;

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getClose_icon() {
            return close_icon;
        }

        public void setClose_icon(String close_icon) {
            this.close_icon = close_icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
