/*
 * Holds a user identifier and an expiry timestamp in a plain mutable bean with getters, setters
 * and a readable toString.
 */
package com.dalvarel.itool.AuthAPI.bean;

public class UsrInforBean
{
    private String userUniqueIdentifier;

    /**
     * Stays 0 after either constructor until setExpireTimeStamp is called; the class fixes no
     * unit.
     */
    private long expireTimeStamp;

    public UsrInforBean() {

    }

    public UsrInforBean(String userUniqueIdentifier) {
        this.userUniqueIdentifier = userUniqueIdentifier;
    }

    public String getUserUniqueIdentifier() {
        return userUniqueIdentifier;
    }

    public void setUserUniqueIdentifier(String userUniqueIdentifier) {
        this.userUniqueIdentifier = userUniqueIdentifier;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public void setExpireTimeStamp(long expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }

    @Override
    public String toString() {
        // A null identifier is printed as the text null.
        return "UsrInforBean{" +
                "userUniqueIdentifier=" + userUniqueIdentifier +
                ", expireTimeStamp=" + expireTimeStamp +
                '}';
    }
}
