/*
 * Holds a response envelope: a List of ResultBean entries plus int ServerTime and Status. Each
 * entry carries three Strings, Content, Id and title, where title is lower-case unlike its
 * siblings, matching its sample key.
 */
package com.obdeno.pingyin.bean.mine;

import java.util.List;

public class CoinOrderBean {

    private List<ResultBean> Result;
    /**
     * Stored as a primitive int, so it reads 0 when never set and cannot hold any value above
     * 2147483647.
     */
    private int ServerTime;
    private int Status;

    public List<ResultBean> getResult() {
        return Result;
    }

    public int getServerTime() {
        return ServerTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public void setServerTime(int ServerTime) {
        this.ServerTime = ServerTime;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Static nested, so entries can be created without an outer CoinOrderBean; each getter returns
     * null until its setter runs.
     */
    public static class ResultBean {
        /**
         * Content : 这里是注意事项
         * Id : d112um6qf85m3kte315g
         * title : 给我金币
         */

        private String Content;
        private String Id;
        private String title;

        public String getContent() {
            return Content;
        }

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
