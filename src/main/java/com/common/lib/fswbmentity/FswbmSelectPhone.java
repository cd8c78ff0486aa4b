/*
 * Holds a saved account as three strings. The values are stored as given, with no encoding or
 * checks, and each is null until set.
 */
package com.common.lib.fswbmentity;

/**
 * A saved account: user id, name and password.
 */
public class FswbmSelectPhone {
    private String userid;
    private String name;
    /**
     * Kept in memory as given.
     */
    private String password;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
