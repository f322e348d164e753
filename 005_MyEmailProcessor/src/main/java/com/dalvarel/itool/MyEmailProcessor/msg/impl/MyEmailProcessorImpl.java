/*
 * Sends HTML mail through Apache Commons Email, using an account obtained from the generator kept
 * by the base class. A synchronized factory creates one shared instance and installs the log
 * handler. Later factory calls reuse that instance until dismiss clears it. sendMe runs
 * high-priority messages on a new thread and all others on the caller's thread. Both paths go
 * through send, which checks the message and account, builds the mail, sends it and reports the
 * result to the message's listener. Receiving is not handled and always returns null.
 */
package com.dalvarel.itool.MyEmailProcessor.msg.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.itool.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.itool.MyEmailProcessor.msg.MyMessage;
import com.dalvarel.itool.MyEmailProcessor.msg.base.BaseMailProcessor;
import com.dalvarel.itool.MyPublicTool.SystemUtil;

import java.io.File;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

/**
 * MyEmailProcessor impl
 * 
 */
public class MyEmailProcessorImpl extends BaseMailProcessor implements
		ListenerGenerator.MyEmailProcessor {

	/**
	 * The shared instance, set by getMyEmailProcessor and cleared by dismiss.
	 */
	private static ListenerGenerator.MyEmailProcessor myEmailProcessor;

	private MyEmailProcessorImpl(ListenerGenerator.AccountGenerator accountGenerator,
			ListenerGenerator.LogHandler logHandler) {
		super(accountGenerator);
		// Every log call below reads its logger from this ProjectLogProcessor instance, so they
		// all go to this handler.
		ProjectLogProcessor.getInstance().setLogger(logHandler);
	}

	public static synchronized ListenerGenerator.MyEmailProcessor getMyEmailProcessor(
			ListenerGenerator.AccountGenerator accountGenerator, ListenerGenerator.LogHandler logHandler) {
		// While an instance exists, the arguments of later calls are ignored.
		if (myEmailProcessor == null) {
			myEmailProcessor = new MyEmailProcessorImpl(accountGenerator,
					logHandler);

		}
		return myEmailProcessor;
	}

	@Override
	protected void initProcess() {
		// if u wanna the accountGenerator is started with this object's
		// instance,put the run logic here
		ProjectLogProcessor.getInstance().getLogger()
				.infor("i am running when the super constructor is done....");
	}

	@Override
	public MyMessage recEmail(ListenerGenerator.EmailEvent emailEvent) {
		return null;
	}

	@Override
	public void sendMe(final MyMessage mailMessage) {
		// A null message takes the synchronous branch, where send logs it and gives up.
		if (mailMessage != null && mailMessage.isHighPriority()) {
			// The caller returns at once, so the outcome of a high-priority send is seen only
			// through the listener and the log.
			new Thread(new Runnable() {

				@Override
				public void run() {
					MyEmailProcessorImpl.this.send(mailMessage);
				}
			}).start();
		} else {
			send(mailMessage);
		}

	}

	/**
	 * send mail
	 * 
	 * @param mailMessage
	 */
	private void send(MyMessage mailMessage) {
		// A recipient that fails the format check is only logged; nothing is sent.
		if (mailMessage != null
				&& SystemUtil.isEmailFormat(mailMessage.getTo())) {
			if (super.accountGenerator == null) {
				ProjectLogProcessor.getInstance().getLogger()
						.infor("accountGenerator is null..give up!");
				return;
			}

			EmailAuthNAccount account = super.accountGenerator.AccountGen();
			// The empty-string tests come first, but "".equals(null) is false, so a null ID or
			// password still fails at the later null tests.
			if (account != null && !"".equals(account.getAccountID())
					&& !"".equals(account.getAccountPWD())
					&& account.getAccountID() != null
					&& account.getAccountPWD() != null) {
				HtmlEmail email = new HtmlEmail();

				try {
					email.setHostName(account.getHost());
					email.setAuthentication(account.getAccountID(),
							SystemUtil.decodeFromBase64(account.getAccountPWD()));
					email.setCharset("UTF-8");
					// Both branches give the account ID, so the From address is always the
					// authenticated account.
					email.setFrom(account.getAccountID().equals(
							mailMessage.getFrom()) ? mailMessage.getFrom()
							: account.getAccountID());
					email.addTo(mailMessage.getTo());
					// add the cc
					if (mailMessage.getCc() != null) {
						String[] ccList = mailMessage.getCc();
						if (ccList != null & ccList.length > 0) {
							for (String c : ccList) {
								// Invalid cc addresses are logged and skipped; they do not stop
								// the send.
								if (SystemUtil.isEmailFormat(c)) {
									email.addCc(c);
								} else {
									ProjectLogProcessor.getInstance()
											.getLogger()
											.infor(c
													+ " is not a valide cc email address!");
								}
							}
						}
					}
					email.setSubject(mailMessage.getTitle());
					ProjectLogProcessor.getInstance()
							.getLogger()
							.infor("the mail content is:"
									+ mailMessage.getMail_content());
					// message part
					email.setMsg(mailMessage.getMail_content());
					// attach part.
					if (!"".equals(mailMessage.getMailAttachmentAbsFilePath())
							&& mailMessage.getMailAttachmentAbsFilePath() != null) {
						File attachment = new File(
								mailMessage.getMailAttachmentAbsFilePath());
						// The attachment must be a regular file smaller than 1024*1024 = 1,048,576
						// bytes. Otherwise the mail is still sent, just without it.
						if (attachment != null && attachment.isFile() && attachment.length()<1024*1024 ) {
							EmailAttachment emailAttachment = new EmailAttachment();
							emailAttachment.setPath(mailMessage
									.getMailAttachmentAbsFilePath());
							emailAttachment.setDisposition(EmailAttachment.ATTACHMENT);
							emailAttachment.setDescription("Picture of John");
							email.attach(emailAttachment);
						} else {
							ProjectLogProcessor.getInstance().getLogger()
									.infor("attachment is invalide !");
						}

					}
					// The listener gets true only if this call returns without throwing
					// EmailException.
					email.send();
					// listener.
					if (mailMessage.getMailSendListener() != null) {
						mailMessage.getMailSendListener().onSend(true);
					}
					ProjectLogProcessor.getInstance().getLogger()
							.infor(account.getAccountID() + " send email to: "
									+ mailMessage.getTo());
				} catch (EmailException me) {
					// On EmailException the failure is logged and the listener gets false. Other
					// exceptions are not caught here.
					ProjectLogProcessor.getInstance()
							.getLogger()
							.infor(account.getAccountID() + " send the mail to "
									+ mailMessage.getTo()
									+ " is failed, reason:" + me.getMessage());
					// listener.
					if (mailMessage.getMailSendListener() != null) {
						mailMessage.getMailSendListener().onSend(false);
					}
				}
			} else {
				ProjectLogProcessor
						.getInstance()
						.getLogger()
						.infor("EmailAuthNAccount is invalide..give up!account is:"
								+ account);
				return;
			}
		} else {
			ProjectLogProcessor.getInstance().getLogger()
					.infor("myMessage is invalide..give up!");
		}
	}

	/**
	 * After the shared instance is cleared, the next factory call builds a new processor with the
	 * arguments it is given.
	 */
	@Override
	public void dismiss() {
		// to dismiss myself.
		myEmailProcessor = null;
		ProjectLogProcessor.getInstance().getLogger()
				.infor("email sending is done,dismissing....");
	}
}
