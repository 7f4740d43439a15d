package com.obdeno.pingyin.bean;

/**
 * Reward bubble state on the index page. isShow 1 shows the bubble; coinCount is the coin
 * amount as text, so it goes to TextView.setText(CharSequence).
 */
public class IndexVideoRet {

    private int isShow;
    private String coinCount;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }
}
