/*
 * Holds four independent String values (an error message, protocol, secret and version), each with
 * a plain getter and setter and each null until set.
 */
package com.obdeno.pingyin.bean.mine;

public class BaseBean {
    /**
     * The field starts with a capital E while the setter parameter is lower-case, so the setter
     * can assign it without writing this.
     */
    private String ErrorMsg;
    private String protocol;
    private String secret;
    private String version;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSecret() {
        return secret;
    }

    public String getVersion() {
        return version;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
