package com.obdeno.pingyin.bean.event;

/**
 * Commands posted on the EventBus between screens.
 */
public enum CmdEvent {
    REFRESH_POWER,
    REFRESH_HOME_BOX,
    REFRESH_COIN,
    LOGIN,
    UPSTEPSYNCSTEP,
    IS_SHOWPOP,
    IS_SHOWPOPE,
    IS_SHOWDIALOG
}
