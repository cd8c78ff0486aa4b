/*
 * Plain mutable holder for a response made of an int code, a message string and one nested
 * DataBean of settings. Each field has a matching getter and setter that read or write it
 * directly, with no checks or conversions. An unset object field stays null and an unset int stays
 * 0.
 */
package com.common.lib.fswbmentity;

public class AndroidCommentBean {

    /**
     * This defaults to 0 until set, so by itself an unset code cannot be told apart from a real
     * code of 0.
     */
    private int code;
    private String msg;
    /**
     * This is null until setData runs, so any read through getData needs a null check first.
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
     * Static nested class, so it can be created without an outer instance and attached to any
     * AndroidCommentBean.
     */
    public static class DataBean {

        /**
         * is_show, clear, after_hide and is_new_user are all Strings. Any test of their value is a
         * string comparison made by the caller, and the caller must also handle null.
         */
        private String is_show;
        private String url;
        private String bg_img;
        /**
         * pop_times, btn_hide_seconds, the close button sizes and the icon position and size are
         * all Strings. A caller that needs numbers must parse them and cope with null or
         * non-numeric text.
         */
        private String pop_times;
        private String clear;
        private String after_hide;
        private String code_img;
        /**
         * force is the only int in DataBean and reads 0 when never set.
         */
        private int force;
        private String btn_hide_seconds;
        private String close_btn_width;
        private String close_btn_height;
        private String tips;
        private String icon_x;
        private String icon_y;
        private String icon_size;
        /**
         * The heigh and low fields form two image and code pairs, but nothing ties a pair
         * together. Either half may be set or left null on its own.
         */
        private String star_heigh_grade_img;
        private String star_heigh_grade_code;
        private String star_low_grade_img;
        private String star_low_grade_code;
        private String is_new_user;

        /**
         * Getters return the stored reference as is and setters replace it, so the bean supplies
         * no defaults or copies.
         */
        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getPop_times() {
            return pop_times;
        }

        public void setPop_times(String pop_times) {
            this.pop_times = pop_times;
        }

        public String getClear() {
            return clear;
        }

        public void setClear(String clear) {
            this.clear = clear;
        }

        public String getAfter_hide() {
            return after_hide;
        }

        public void setAfter_hide(String after_hide) {
            this.after_hide = after_hide;
        }

        public String getCode_img() {
            return code_img;
        }

        public void setCode_img(String code_img) {
            this.code_img = code_img;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public String getBtn_hide_seconds() {
            return btn_hide_seconds;
        }

        public void setBtn_hide_seconds(String btn_hide_seconds) {
            this.btn_hide_seconds = btn_hide_seconds;
        }

        public String getClose_btn_width() {
            return close_btn_width;
        }

        public void setClose_btn_width(String close_btn_width) {
            this.close_btn_width = close_btn_width;
        }

        public String getClose_btn_height() {
            return close_btn_height;
        }

        public void setClose_btn_height(String close_btn_height) {
            this.close_btn_height = close_btn_height;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getIcon_x() {
            return icon_x;
        }

        public void setIcon_x(String icon_x) {
            this.icon_x = icon_x;
        }

        public String getIcon_y() {
            return icon_y;
        }

        public void setIcon_y(String icon_y) {
            this.icon_y = icon_y;
        }

        public String getIcon_size() {
            return icon_size;
        }

        public void setIcon_size(String icon_size) {
            this.icon_size = icon_size;
        }

        public String getStar_heigh_grade_img() {
            return star_heigh_grade_img;
        }

        public void setStar_heigh_grade_img(String star_heigh_grade_img) {
            this.star_heigh_grade_img = star_heigh_grade_img;
        }

        public String getStar_heigh_grade_code() {
            return star_heigh_grade_code;
        }

        public void setStar_heigh_grade_code(String star_heigh_grade_code) {
            this.star_heigh_grade_code = star_heigh_grade_code;
        }

        public String getStar_low_grade_img() {
            return star_low_grade_img;
        }

        public void setStar_low_grade_img(String star_low_grade_img) {
            this.star_low_grade_img = star_low_grade_img;
        }

        public String getStar_low_grade_code() {
            return star_low_grade_code;
        }

        public void setStar_low_grade_code(String star_low_grade_code) {
            this.star_low_grade_code = star_low_grade_code;
        }

        public String getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(String is_new_user) {
            this.is_new_user = is_new_user;
        }
    }
}
