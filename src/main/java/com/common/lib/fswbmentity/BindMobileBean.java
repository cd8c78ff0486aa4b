/*
 * Holder for the bind-phone reminder answer. It has code, msg and a DataBean with two int flags,
 * and DataStore keeps it through setBindMobileBean.
 */
package com.common.lib.fswbmentity;

/**
 * Bind-phone reminder config: is_force 1 hides "don't remind".
 */
public class BindMobileBean {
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
         * Defaults to 0 when the answer omits it.
         */
        private int is_show;
        /**
         * An int compared by value, 0 when absent.
         */
        private int is_force;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }
    }
}
