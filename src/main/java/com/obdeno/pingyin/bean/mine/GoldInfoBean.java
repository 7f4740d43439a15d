/*
 * Wraps a single InfoBean under the info key, matching the nesting in the sample JSON: the outer
 * object has one field whose value is itself an object of five String amounts. getInfo returns
 * null until setInfo stores an InfoBean, so callers check it before reading any amount.
 */
package com.obdeno.pingyin.bean.mine;

public class GoldInfoBean {


    /**
     * info : {"alreadyCash":"0","balanceCoin":"32","todayCoin":"12","totalCoin":"32","withdrawCash":"0"}
     */

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be built and set independently of its outer GoldInfoBean.
     */
    public static class InfoBean {
        /**
         * alreadyCash : 0
         * balanceCoin : 32
         * todayCoin : 12
         * totalCoin : 32
         * withdrawCash : 0
         */

        private String alreadyCash;
        /**
         * In the sample balanceCoin and totalCoin are both 32 and todayCoin is 12; nothing here
         * derives one figure from another, so each is only what was stored.
         */
        private String balanceCoin;
        private String todayCoin;
        private String totalCoin;
        /**
         * Amounts stay as text, so adding alreadyCash and withdrawCash needs parsing first; "0" +
         * "0" as Strings yields "00".
         */
        private String withdrawCash;

        public String getAlreadyCash() {
            return alreadyCash;
        }

        public void setAlreadyCash(String alreadyCash) {
            this.alreadyCash = alreadyCash;
        }

        public String getBalanceCoin() {
            return balanceCoin;
        }

        public void setBalanceCoin(String balanceCoin) {
            this.balanceCoin = balanceCoin;
        }

        public String getTodayCoin() {
            return todayCoin;
        }

        public void setTodayCoin(String todayCoin) {
            this.todayCoin = todayCoin;
        }

        public String getTotalCoin() {
            return totalCoin;
        }

        public void setTotalCoin(String totalCoin) {
            this.totalCoin = totalCoin;
        }

        public String getWithdrawCash() {
            return withdrawCash;
        }

        public void setWithdrawCash(String withdrawCash) {
            this.withdrawCash = withdrawCash;
        }
    }
}
