/*
 * Holds an invitation list: an int count and a List of DataBean rows, each pairing an InviterUid
 * and an InviteeUid as ints with a nickname, an avatar link and two timestamps as Strings. count
 * and the list are set separately, so neither is derived from the other. Each getter returns the
 * stored value or reference; the list is null, not empty, until setData runs.
 */
package com.obdeno.pingyin.bean.mine;

import java.util.List;

public class InviteUserBean {
    /**
     * count : 1
     * data : [{"Avatar":"http://avatar.example/132","CreateTime":"2017-12-22 16:33:16","InviteeUid":101104,"InviterUid":101078,"NickName":"示例用户","UpdateTime":"2017-12-22 16:33:16"}]
     */

    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built without an outer InviteUserBean.
     */
    public static class DataBean {
        /**
         * Avatar : http://avatar.example/132
         * CreateTime : 2017-12-22 16:33:16
         * InviteeUid : 101104
         * InviterUid : 101078
         * NickName : 示例用户
         * UpdateTime : 2017-12-22 16:33:16
         */

        private String Avatar;
        private String CreateTime;
        /**
         * Uids are ints here while other beans in this package keep UserId as a String, so
         * matching across them needs a conversion such as String.valueOf(getInviteeUid()).
         */
        private int InviteeUid;
        /**
         * Primitive int, so an unset uid reads 0 rather than null.
         */
        private int InviterUid;
        private String NickName;
        /**
         * CreateTime and UpdateTime are kept as text; no date parsing happens in this class.
         */
        private String UpdateTime;

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getInviteeUid() {
            return InviteeUid;
        }

        public void setInviteeUid(int InviteeUid) {
            this.InviteeUid = InviteeUid;
        }

        public int getInviterUid() {
            return InviterUid;
        }

        public void setInviterUid(int InviterUid) {
            this.InviterUid = InviterUid;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }
}
