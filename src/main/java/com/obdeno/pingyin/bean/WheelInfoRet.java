package com.obdeno.pingyin.bean;

/**
 * times is how many lucky wheel turns are left today.
 */
public class WheelInfoRet {

    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
