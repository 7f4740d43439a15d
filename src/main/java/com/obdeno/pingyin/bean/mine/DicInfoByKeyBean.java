/*
 * Holds a dictionary-style response: two top-level Strings, unPayment and unPaymentDesc, plus a
 * List of ListBean entries, each with flag, key, sort and value. The sample entry's key text
 * equals the name of the top-level unPayment field, but nothing in this class links the two; a
 * caller wanting that entry searches the list by key itself. Each getter returns null until set.
 */
package com.obdeno.pingyin.bean.mine;

import java.util.List;

public class DicInfoByKeyBean {

    private String unPayment;
    private String unPaymentDesc;
    private List<ListBean> list;

    public String getUnPayment() {
        return unPayment;
    }

    public void setUnPayment(String unPayment) {
        this.unPayment = unPayment;
    }

    public String getUnPaymentDesc() {
        return unPaymentDesc;
    }

    public void setUnPaymentDesc(String unPaymentDesc) {
        this.unPaymentDesc = unPaymentDesc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {


        /**
         * flag : 1
         * key : unPayment
         * sort : 0
         * value : unPayment
         */

        private String flag;
        private String key;
        /**
         * sort is text, so ordering entries by it compares character by character: "10" sorts
         * before "2"; parse it to order numerically.
         */
        private String sort;
        /**
         * value is returned as stored; a duplicate key in the list is not detected here.
         */
        private String value;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
