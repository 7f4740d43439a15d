package com.obdeno.pingyin.bean;

/**
 * Start-up reply. UpdateBean is also what checkVersion returns.
 */
public class StartRet {

    /**
     * Latest release. versionCode is compared with the installed one; version is shown as text.
     */
    public static class UpdateBean {
        private String version;
        private int versionCode;
        private String content;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
