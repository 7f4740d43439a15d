package com.obdeno.pingyin.bean;

/**
 * Result type of an ApiService call whose fields no screen reads yet.
 */
public class ChangeCashInfoRet {
}
