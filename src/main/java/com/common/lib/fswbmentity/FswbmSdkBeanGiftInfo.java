/*
 * Process-wide holder for a switch status and four comment strings. It is reached only through
 * getInstance, so every caller reads and writes the same fields.
 */
package com.common.lib.fswbmentity;

public class FswbmSdkBeanGiftInfo {
    /**
     * Reads 0 until setSwitch_status is called.
     */
    private int switch_status;
    private String comment_code;
    private String comment_icon;
    private String comment_url;
    private String comment_remark;

    /**
     * Created on the first getInstance call and returned on every later call, so the values
     * persist as long as the class stays loaded.
     */
    private static FswbmSdkBeanGiftInfo instance;

    /**
     * The private constructor forces all access through getInstance.
     */
    private FswbmSdkBeanGiftInfo(){

    }

    public static FswbmSdkBeanGiftInfo getInstance(){
        if (instance==null){
            instance=new FswbmSdkBeanGiftInfo();
        }
        return instance;
    }

    public String getComment_remark() {
        return comment_remark;
    }

    public void setComment_remark(String comment_remark) {
        this.comment_remark = comment_remark;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public String getComment_icon() {
        return comment_icon;
    }

    public void setComment_icon(String comment_icon) {
        this.comment_icon = comment_icon;
    }

    public String getComment_code() {
        return comment_code;
    }

    public void setComment_code(String comment_code) {
        this.comment_code = comment_code;
    }

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }
}
