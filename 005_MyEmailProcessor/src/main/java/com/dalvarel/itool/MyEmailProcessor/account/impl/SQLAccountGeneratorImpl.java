/*
 * Always returns null as the account, so a processor that uses this generator logs an invalid
 * account and sends nothing.
 */
package com.dalvarel.itool.MyEmailProcessor.account.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;

/**
 * AccountGenerator impl; provides no account yet
 * 
 */
public class SQLAccountGeneratorImpl implements ListenerGenerator.AccountGenerator {

	@Override
	public EmailAuthNAccount AccountGen() {
		return null;
	}

}
