/*
 * Account source that returns null on every call, so a sender using it logs an invalid account and
 * sends nothing.
 */
package com.dalvarel.itool.MyEmailProcessor.account.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;

public class SQLAccountGenerator implements ListenerGenerator.AccountGenerator{
    public EmailAuthNAccount AccountGen() {
        return null;
    }
}
