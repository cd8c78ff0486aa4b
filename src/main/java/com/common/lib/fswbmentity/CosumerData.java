/*
 * Role values the game passes with a payment. BaseChildApi.eightdroughtsdkPay takes this object,
 * and DataStore can hold one through setCosumerData. Every field is a String, null until set.
 */
package com.common.lib.fswbmentity;

/**
 * The game's role data that goes with a payment.
 */
public class CosumerData {
    /**
     * Ids are kept as text, so no number range applies.
     */
    private String role_id;
    private String role_name;
    private String cpsid;
    /**
     * Free text carried with the payment.
     */
    private String extension;
    private String game_id;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getCpsid() {
        return cpsid;
    }

    public void setCpsid(String cpsid) {
        this.cpsid = cpsid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
