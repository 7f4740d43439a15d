/*
 * Models a list of cash-change records: a Total string plus a List of ListBean rows, each row a
 * flat set of seven String fields named as in its sample keys. Numeric-looking values such as Cash
 * and Coin stay as text, so a caller parses them before any arithmetic. Nothing is computed here,
 * and each getter returns the stored reference as-is.
 */
package com.obdeno.pingyin.bean.mine;

import java.util.List;

public class ChangeCashBean {

    /**
     * Total is text and is stored apart from the list, so nothing here keeps it equal to the
     * number of rows; a Total of 30 could sit beside a list of 10.
     */
    private String Total;
    /**
     * The field is named List, like the java.util.List type it is declared with; Java keeps the
     * two apart by position, so the setter's List = list assigns the field.
     */
    private List<ListBean> List;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * Static nested, so a row can be built without an enclosing ChangeCashBean instance.
     */
    public static class ListBean {


        /**
         * AppType : 1
         * Cash : 0.1
         * Coin : 30
         * CreateTime : 2018-01-09
         * Id : 2
         * Type : 1
         * UserId : 101126
         */

        private String AppType;
        /**
         * Cash is decimal text such as 0.1 in the sample; as a String it undergoes no
         * floating-point rounding until a caller parses it.
         */
        private String Cash;
        private String Coin;
        private String CreateTime;
        private String Id;
        private String Type;
        private String UserId;

        public String getAppType() {
            return AppType;
        }

        public void setAppType(String AppType) {
            this.AppType = AppType;
        }

        public String getCash() {
            return Cash;
        }

        public void setCash(String Cash) {
            this.Cash = Cash;
        }

        public String getCoin() {
            return Coin;
        }

        public void setCoin(String Coin) {
            this.Coin = Coin;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }


}
