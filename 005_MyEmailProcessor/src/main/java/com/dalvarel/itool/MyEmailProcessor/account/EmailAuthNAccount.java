/*
 * Holds one SMTP login: account ID, password and host, filled either through the constructor or
 * through the setters.
 */
package com.dalvarel.itool.MyEmailProcessor.account;

public class EmailAuthNAccount {
    private String accountID;
    /**
     * Kept base64-encoded, because MySmartEmailProcessor decodes it with
     * SystemUtil.decodeFromBase64 before authenticating.
     */
    private String accountPWD;
    private String host;

    public EmailAuthNAccount(String accountID, String accountPWD,String host) {
        this.accountID = accountID;
        this.accountPWD = accountPWD;
        this.host=host;
    }

    public EmailAuthNAccount(){}

    public String getAccountID() {
        return this.accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountPWD() {
        return this.accountPWD;
    }

    public void setAccountPWD(String accountPWD) {
        this.accountPWD = accountPWD;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
