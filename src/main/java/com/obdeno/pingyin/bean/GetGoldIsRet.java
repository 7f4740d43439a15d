package com.obdeno.pingyin.bean;

/**
 * Coin balance for the coin widget; the amount sits one level down in info.
 */
public class GetGoldIsRet {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String balanceCoin;

        public String getBalanceCoin() {
            return balanceCoin;
        }

        public void setBalanceCoin(String balanceCoin) {
            this.balanceCoin = balanceCoin;
        }
    }
}
