/*
 * A mutable bean holding a token value, the uid of its owner and an expiry stamp, each read and
 * written through its own getter and setter.
 */
package com.dalvarel.IProtocol.beans;

/**
 * A user's authentication token: its value, the uid it belongs to and its expiry in epoch ms.
 */
public class UsrToken {
    private String tokenValue;
    private String belongToUid;
    private long expireTimeStamp;

    /**
     * Leaves both strings null and the expiry at 0 until the setters fill them in.
     */
    public UsrToken() {
    }

    /**
     * Sets all three fields at once without checking any of them.
     */
    public UsrToken(String tokenValue, String belongToUid, long expireTimeStamp) {
        this.tokenValue = tokenValue;
        this.belongToUid = belongToUid;
        this.expireTimeStamp = expireTimeStamp;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getBelongToUid() {
        return belongToUid;
    }

    public void setBelongToUid(String belongToUid) {
        this.belongToUid = belongToUid;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public void setExpireTimeStamp(long expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }
}
