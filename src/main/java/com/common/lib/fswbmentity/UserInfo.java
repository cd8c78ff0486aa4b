/*
 * Holder for the user answer. The envelope has code and msg, and DataStore keeps its DataBean as
 * the session through setUserInfo. Numeric fields default to 0 when absent and strings to null.
 */
package com.common.lib.fswbmentity;

/**
 * Answer of register, login and token refresh. token_expire is in epoch seconds.
 */
public class UserInfo {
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
     * The bean that DataStore.getUserInfo returns.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * The session token text, null until an answer supplies one.
         */
        private String token;
        /**
         * A long rather than an int. To compare it with System.currentTimeMillis(), divide the
         * milliseconds by 1000 first: 1,700,000,000,000 ms becomes 1,700,000,000 s.
         */
        private long token_expire;
        /**
         * Defaults to 0 when absent.
         */
        private int login_days;
        /**
         * An int flag, compared by value, that is 0 when absent.
         */
        private int update_app_show;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getToken_expire() {
            return token_expire;
        }

        public void setToken_expire(long token_expire) {
            this.token_expire = token_expire;
        }

        public int getLogin_days() {
            return login_days;
        }

        public void setLogin_days(int login_days) {
            this.login_days = login_days;
        }

        public int getUpdate_app_show() {
            return update_app_show;
        }

        public void setUpdate_app_show(int update_app_show) {
            this.update_app_show = update_app_show;
        }
    }
}
