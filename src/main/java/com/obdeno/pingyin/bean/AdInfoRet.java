package com.obdeno.pingyin.bean;

import java.util.ArrayList;

/**
 * Ads of one category tag. list is an ArrayList because it is handed to the banner as is;
 * it may be null.
 */
public class AdInfoRet {

    private ArrayList<BannerAdItem> list;

    public ArrayList<BannerAdItem> getList() {
        return list;
    }

    public void setList(ArrayList<BannerAdItem> list) {
        this.list = list;
    }

    /**
     * One ad. apiPlatform is "chuanshanjia" or "tenxun" for SDK ads, showType "express" or
     * "banner". startTime and endTime are seconds since the epoch.
     */
    public static class BannerAdItem {
        private String imgUrl;
        private String jumpUrl;
        private String apiPlatform;
        private String apiPlatformId;
        private String showType;
        private long startTime;
        private long endTime;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getApiPlatform() {
            return apiPlatform;
        }

        public void setApiPlatform(String apiPlatform) {
            this.apiPlatform = apiPlatform;
        }

        public String getApiPlatformId() {
            return apiPlatformId;
        }

        public void setApiPlatformId(String apiPlatformId) {
            this.apiPlatformId = apiPlatformId;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
