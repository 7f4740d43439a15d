/*
 * Holds the server's ranking-activity response. Gson maps JSON keys onto these field names, so
 * renaming a field breaks the mapping. The top object holds Info, which holds the display flag
 * plus one record for the running round and one for the finished round. The running record carries
 * standing and coins; the finished one carries the reward and the ranked status. Counts and ranks
 * stay strings as the server sends them.
 */
package com.obdeno.pingyin.bean;

/**
 * The user's place in the current (now) and previous (last) coin ranking activity.
 */
public class ActivityUserInfoRet {

    /**
     * Null when the response has no info.
     */
    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * isShow 1 shows the ranking dialog. now and last are null when there is no such round.
     */
    public static class Info {
        /**
         * A missing key leaves 0, which does not show the dialog.
         */
        private int isShow;
        private NowBean now;
        private LastBean last;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public NowBean getNow() {
            return now;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        public LastBean getLast() {
            return last;
        }

        public void setLast(LastBean last) {
            this.last = last;
        }
    }

    /**
     * upCoin is the coins still needed to rise one place.
     */
    public static class NowBean {
        /**
         * Spelled as the JSON key, so the spelling must stay for Gson to fill it.
         */
        private String activitieName;
        private String rank;
        private String coin;
        /**
         * A string, so any arithmetic on it needs parsing first.
         */
        private String upCoin;

        public String getActivitieName() {
            return activitieName;
        }

        public void setActivitieName(String activitieName) {
            this.activitieName = activitieName;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getUpCoin() {
            return upCoin;
        }

        public void setUpCoin(String upCoin) {
            this.upCoin = upCoin;
        }
    }

    /**
     * status "0" means not ranked.
     */
    public static class LastBean {
        private String activitieName;
        private String rank;
        /**
         * Coins awarded for the finished round, as text.
         */
        private String rewardCoin;
        /**
         * A string, so compare it with "0" rather than with a number.
         */
        private String status;

        public String getActivitieName() {
            return activitieName;
        }

        public void setActivitieName(String activitieName) {
            this.activitieName = activitieName;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getRewardCoin() {
            return rewardCoin;
        }

        public void setRewardCoin(String rewardCoin) {
            this.rewardCoin = rewardCoin;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
