/*
 * Plain data holder for the signed-in user's profile, with a nested ShareInfo for sharing. It has
 * only getters and setters with no checks. Fields never set keep Java defaults: null strings, a
 * null shareInfo and an isGuest of 0.
 */
package com.obdeno.pingyin.bean;

/**
 * The signed-in user. isGuest is 1 for a guest account, 0 for a WeChat user. shareInfo holds
 * the texts and link used when the user shares the app.
 */
public class UserInfoRet {

    private String nickname;
    private String headUrl;
    /**
     * Defaults to 0 when never set, which by the class comment means a WeChat user rather than a
     * guest.
     */
    private int isGuest;
    /**
     * Stays null until set, so share code has to cope with a missing block.
     */
    private ShareInfo shareInfo;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Holds four independent strings, each null until set. imgUrl and linkUrl are stored exactly
     * as given, with no parsing or checking.
     */
    public static class ShareInfo {
        private String title;
        private String content;
        private String imgUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
