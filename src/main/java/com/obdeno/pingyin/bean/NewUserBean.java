package com.obdeno.pingyin.bean;

/**
 * status 1 marks a new user, who gets the newcomer popup.
 */
public class NewUserBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
