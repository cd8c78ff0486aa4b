/*
 * Holder for a server answer carrying a list of phone area codes. The outer envelope has code, msg
 * and data, and the DataBean wraps the list itself. There is no logic, only getters and setters.
 */
package com.common.lib.fswbmentity;

import java.util.List;

/**
 * Phone area codes from the server.
 */
public class AreaCode {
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
         * Null until set. An answer without a list leaves it null rather than empty.
         */
        private List<ListBean> list;

        public static class ListBean {
            /**
             * Kept as a String, so the text the server sent, including leading zeros or signs, is
             * preserved.
             */
            private String code_number;
            private String name;

            public String getCode_number() {
                return code_number;
            }

            public void setCode_number(String code_number) {
                this.code_number = code_number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }
}
