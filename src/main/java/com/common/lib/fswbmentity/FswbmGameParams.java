/*
 * Holds three game id strings. DataStore keeps one through setGameParams, and each field is null
 * until set.
 */
package com.common.lib.fswbmentity;

/**
 * Game ids from the manifest meta-data.
 */
public class FswbmGameParams {
    private String pid;
    private String gid;
    /**
     * Text like the other two ids.
     */
    private String company_id;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
