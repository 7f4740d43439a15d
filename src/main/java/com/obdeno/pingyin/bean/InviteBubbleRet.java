/*
 * Carries the invite code that the invite screen reads from the getInviteBubble reply.
 */
package com.obdeno.pingyin.bean;

/**
 * The user's invite code.
 */
public class InviteBubbleRet {

    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
