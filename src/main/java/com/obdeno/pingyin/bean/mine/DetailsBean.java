/*
 * Holds one display row of three Strings; dataPrice keeps a sign and a unit inside the same text,
 * as the sample "+10" followed by a unit word shows, so it is shown as-is rather than used as a
 * number.
 */
package com.obdeno.pingyin.bean.mine;

public class DetailsBean {

    /**
     * userName : 示例用户
     * dataTime : 2018-01-04
     * dataPrice : +10金币
     */

    private String userName;
    private String dataTime;
    private String dataPrice;

    public String getUserName() {
        return userName;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getDataPrice() {
        return dataPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setDataPrice(String dataPrice) {
        this.dataPrice = dataPrice;
    }
}
