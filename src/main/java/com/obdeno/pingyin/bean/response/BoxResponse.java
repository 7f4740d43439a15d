package com.obdeno.pingyin.bean.response;

/**
 * Treasure box state. seconds 0 means the box can be opened now, otherwise the seconds left.
 * coinCount is the reward.
 */
public class BoxResponse {

    private int seconds;
    private String coinCount;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }
}
