package com.common.lib.fswbmsdk;

/**
 * A game action reported through submitUserInfo.
 */
public enum GameAction {
    LOGIN, CREATE_ROLE, LEVEL_UP
}
