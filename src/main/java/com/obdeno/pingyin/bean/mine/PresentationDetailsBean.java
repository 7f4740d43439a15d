/*
 * Holds a list of cash records: a count String and DataBean rows of Cash, CreateTime, Status and
 * UserId, every one a String. count and the list are set separately, and each getter returns null
 * until its setter stores a value.
 */
package com.obdeno.pingyin.bean.mine;

import java.util.List;

public class PresentationDetailsBean {


    /**
     * count : 1
     * data : [{"Cash":"0.01","CreateTime":"2018-01-15 10:59:13","Status":"2","UserId":"101126"}]
     */

    private String count;
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Cash : 0.01
         * CreateTime : 2018-01-15 10:59:13
         * Status : 2
         * UserId : 101126
         */

        private String Cash;
        private String CreateTime;
        /**
         * Status is a code kept as text (sample 2) with no meanings defined in this class; compare
         * it with "2".equals(getStatus()), since == tests String identity.
         */
        private String Status;
        private String UserId;

        public String getCash() {
            return Cash;
        }

        public void setCash(String Cash) {
            this.Cash = Cash;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }

}
