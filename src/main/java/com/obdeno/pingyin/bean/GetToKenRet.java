package com.obdeno.pingyin.bean;

/**
 * Login result: the bearer token for later requests.
 */
public class GetToKenRet {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
