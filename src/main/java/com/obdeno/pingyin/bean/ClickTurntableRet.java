package com.obdeno.pingyin.bean;

/**
 * One lucky wheel turn: the coins won and the turns left.
 */
public class ClickTurntableRet {

    private String coin;
    private int times;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
