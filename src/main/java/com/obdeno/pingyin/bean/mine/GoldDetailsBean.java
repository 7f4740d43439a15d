/*
 * Models a list of coin-history entries: a Total String and a List of ListBean rows, each a flat
 * record of nine String fields named as in its sample keys. As in ChangeCashBean, the list field
 * itself is named List, so inside the setter List = list refers to the field, not the type. No
 * value is derived or checked; every getter hands back what the matching setter stored, or null.
 */
package com.obdeno.pingyin.bean.mine;

import java.util.List;

public class GoldDetailsBean {

    /**
     * Total is kept apart from the list, so it can differ from getList().size(); nothing here
     * reconciles them.
     */
    private String Total;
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
     * Static nested, so rows can be created without an enclosing GoldDetailsBean.
     */
    public static class ListBean {


        /**
         * AppType : 1
         * Count : 10
         * CreateTime : 2018-01-11 14:20:55
         * Id : 3
         * Relation : 1
         * Type : 1
         * TypeName : 签到奖励金币
         * UpdateTime : 2018-01-11 14:20:55
         * UserId : 101126
         */

        private String AppType;
        /**
         * Count is text; the sample 10 becomes a number only once a caller parses it, and parsing
         * null or blank text throws.
         */
        private String Count;
        /**
         * CreateTime and UpdateTime are text in yyyy-MM-dd HH:mm:ss form in the sample; with no
         * date type, comparing them as Strings orders correctly only while every value keeps that
         * exact zero-padded layout.
         */
        private String CreateTime;
        private String Id;
        private String Relation;
        private String Type;
        /**
         * TypeName is ready-made display text stored next to the Type code; nothing here keeps the
         * two consistent.
         */
        private String TypeName;
        private String UpdateTime;
        private String UserId;

        public String getAppType() {
            return AppType;
        }

        public void setAppType(String AppType) {
            this.AppType = AppType;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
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

        public String getRelation() {
            return Relation;
        }

        public void setRelation(String Relation) {
            this.Relation = Relation;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
