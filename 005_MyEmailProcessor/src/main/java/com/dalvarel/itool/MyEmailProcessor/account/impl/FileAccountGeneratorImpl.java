/*
 * Supplies the send path with one fixed account. The account is built on the first request and the
 * same object is returned on every later call to this instance.
 */
package com.dalvarel.itool.MyEmailProcessor.account.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;

/**
 * AccountGenerator impl that hands out a fixed test account
 * 
 */
public class FileAccountGeneratorImpl implements ListenerGenerator.AccountGenerator {

	private EmailAuthNAccount account;

	@Override
	public EmailAuthNAccount AccountGen() {
		return getTestAccount();
	}

	private EmailAuthNAccount getTestAccount() {
		// The account is created on first use only, so it is kept per generator instance.
		if (account == null) {
			account = new EmailAuthNAccount("sender@mail.example",
					"BASE64_ENCODED_PASSWORD", "smtp.sohu.com");
		}
		return account;
	}

}
