package com.obdeno.pingyin.bean.event;

/**
 * Posted when WeChat hands control back after a share, so a share task can pay its reward.
 */
public class WeixinReturnEvent {
}
