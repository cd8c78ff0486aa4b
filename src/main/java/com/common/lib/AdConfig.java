/*
 * Holds four public string constants, each a fixed code named after a tracked user event; it holds
 * no logic.
 */
package com.common.lib;

public class AdConfig {

    //    paying users
    public static final String PAYING_USERS = "ug2css";

//    complete_registration
    public static final String COMPLETE_REGISTRATION = "gsiajz";


    //    IN_APP_PURCHASE
    public static final String IN_APP_PURCHASE = "t959z8";
//    App_Launch
    public static final String APP_LAUNCH = "szr3so";
}
