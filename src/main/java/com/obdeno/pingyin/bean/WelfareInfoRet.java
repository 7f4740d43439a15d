/*
 * Data holder for the welfare page reply: a list of task rows and a sign-in object, each with
 * plain getters and setters. list and signInfo stay null until set, so an absent list is null
 * rather than empty. The int fields default to 0, which for isSign and taskStatus is the
 * not-signed-in and to-do state.
 */
package com.obdeno.pingyin.bean;

import java.util.List;

/**
 * Today's welfare tasks plus the sign-in state (isSign 0 = not signed in yet).
 */
public class WelfareInfoRet {

    /**
     * setList stores the caller's List reference itself without copying, so getList returns that
     * same list and later changes to it show through.
     */
    private List<ListBean> list;
    private SignInfoBean signInfo;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public SignInfoBean getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfoBean signInfo) {
        this.signInfo = signInfo;
    }

    public static class SignInfoBean {
        /**
         * Defaults to 0, the not-signed-in value, when it is never set.
         */
        private int isSign;

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }
    }

    /**
     * One task. taskStatus 0 = to do, 1 = reward to claim, 2 = done. isOwn 1 opens jumpUrl
     * directly. id and coinTypeId are numeric text.
     */
    public static class ListBean {
        /**
         * Held as a String although it is numeric text, so turning it into a number needs parsing,
         * which fails on null or non-digit text.
         */
        private String id;
        private String name;
        private String notes;
        private String minImg;
        private String coin;
        private String jumpUrl;
        private String coinTypeId;
        /**
         * Defaults to 0, so a row whose status is never set counts as to do.
         */
        private int taskStatus;
        /**
         * Defaults to 0, which is not the value 1 that opens jumpUrl directly.
         */
        private int isOwn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getMinImg() {
            return minImg;
        }

        public void setMinImg(String minImg) {
            this.minImg = minImg;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getCoinTypeId() {
            return coinTypeId;
        }

        public void setCoinTypeId(String coinTypeId) {
            this.coinTypeId = coinTypeId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int isOwn) {
            this.isOwn = isOwn;
        }
    }
}
