/*
 * Holder for the platform-coin answer. It has code, msg and a DataBean with a popup mode and a
 * coin amount, and DataStore keeps it through setCoininfoBean.
 */
package com.common.lib.fswbmentity;

/**
 * Platform-coin info: comfirm_pop 0 none, 1 confirm dialog, 2 guide dialog.
 */
public class CoininfoBean {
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
         * The field name is spelled comfirm_pop, and the accessors use the same spelling.
         */
        private int comfirm_pop;
        /**
         * Kept as text; parse it before doing any arithmetic.
         */
        private String coin;

        public int getComfirm_pop() {
            return comfirm_pop;
        }

        public void setComfirm_pop(int comfirm_pop) {
            this.comfirm_pop = comfirm_pop;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
