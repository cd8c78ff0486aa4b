/*
 * Holder for a captcha answer. It has code, msg and a DataBean with the encoded image and an id
 * string, all plain getters and setters.
 */
package com.common.lib.fswbmentity;

/**
 * Captcha answer: a base64 image and its id.
 */
public class FswbmVcodeBean {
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

    public static class DataBean {
        /**
         * Encoded text that needs decoding before it can be shown as an image.
         */
        private String imagebase64;
        /**
         * Kept as given, to be sent back along with the typed answer.
         */
        private String gvid;

        public String getImagebase64() {
            return imagebase64;
        }

        public void setImagebase64(String imagebase64) {
            this.imagebase64 = imagebase64;
        }

        public String getGvid() {
            return gvid;
        }

        public void setGvid(String gvid) {
            this.gvid = gvid;
        }
    }
}
