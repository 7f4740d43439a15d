package com.obdeno.pingyin.bean;

/**
 * coin is the amount that was credited.
 */
public class AddCoinRet {

    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
