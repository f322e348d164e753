/*
 * Builds and sends one HTML mail through commons-email. send first validates the recipient and
 * then fetches an account from the generator. It then fills in host, login, sender, recipients,
 * subject, body and an optional attachment. Success or failure is reported to the message's
 * MailSendListener, and problems are only logged.
 */
package com.dalvarel.itool.MyEmailProcessor.msg.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.itool.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.itool.MyEmailProcessor.msg.MyMessage;
import com.dalvarel.itool.MyPublicTool.SystemUtil;

import java.io.File;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class MySmartEmailProcessor implements ListenerGenerator.MyEmailProcessor{

    private final ListenerGenerator.AccountGenerator accountGenerator;

    public MySmartEmailProcessor(ListenerGenerator.AccountGenerator accountGenerator) {
        this.accountGenerator = accountGenerator;
    }

    @SuppressWarnings("unused")
	public MyMessage recEmail(ListenerGenerator.EmailEvent emailEvent) {
        return null;
    }

    @Override
    public void sendMe(MyMessage myMessage) {
        send(myMessage);
    }

    private void send(MyMessage mailMessage) {
        // A null message or a recipient that fails SystemUtil.isEmailFormat ends the call without
        // invoking the listener.
        if(mailMessage==null||!SystemUtil.isEmailFormat(mailMessage.getTo()))
        {   ProjectLogProcessor.getInstance().getLogger().infor("myMessage is invalide..give up!");
            return;
        }

        if(accountGenerator==null) {
            ProjectLogProcessor.getInstance().getLogger().error("accountGenerator is null..give up!");
            return;
        }
        // Each call takes the next account in the generator's rotation, even if the later checks
        // then reject it.
        EmailAuthNAccount account = accountGenerator.AccountGen();
        // Null and empty ID or password are both rejected; the host is not checked here.
        if (account == null || "".equals(account.getAccountID()) || "".equals(account.getAccountPWD())||
        		account.getAccountID() == null || account.getAccountPWD() == null) {
            ProjectLogProcessor.getInstance().getLogger().error("EmailAuthNAccount is invalide..give up!account is:"+account);
            return;
        }

        HtmlEmail email = new HtmlEmail();
        try {
            // Create the HTML version of the email
            email.setHostName(account.getHost());
            // The stored password is base64-decoded before it is used for the login.
            email.setAuthentication(account.getAccountID(), SystemUtil.decodeFromBase64(account.getAccountPWD()));
            email.setCharset("UTF-8");

            //setting from
            String from;
            // Either branch yields the account ID, so the sender is always the login account and a
            // different From in the message is not used.
            if(account.getAccountID().equals(mailMessage.getFrom()))
                from=mailMessage.getFrom();
            else
                from=account.getAccountID();
            email.setFrom(from);

            //setting to
            email.addTo(mailMessage.getTo());

            //setting cc
            if(mailMessage.getCc()!=null) {
                String[] cc_ = mailMessage.getCc();
                if (cc_ != null & cc_.length > 0) {
                    for (String c : cc_
                            ) {
                        if (SystemUtil.isEmailFormat(c)) {
                            email.addCc(c);
                        } else
                            ProjectLogProcessor.getInstance().getLogger().infor(c + " is not a valide cc email address!");
                    }
                }
            }
            //setting subjects
            email.setSubject(mailMessage.getTitle());

            //setting email content:
            ProjectLogProcessor.getInstance().getLogger().infor("the mail content is:"+mailMessage.getMail_content());
            email.setMsg(mailMessage.getMail_content());

            //setting attachment
            if(!"".equals(mailMessage.getMailAttachmentAbsFilePath())&&mailMessage.getMailAttachmentAbsFilePath()!=null)
            {
                File attachment = new File(mailMessage.getMailAttachmentAbsFilePath());
                //check attachment info
                if (attachment == null || !attachment.exists() || !attachment.isFile() || attachment.length() >= 1024 * 1024) {
                    ProjectLogProcessor.getInstance().getLogger().infor("attachment is invalide !");
                } else {
                    EmailAttachment attachment_ = new EmailAttachment();
                    attachment_.setPath(mailMessage.getMailAttachmentAbsFilePath());
                    attachment_.setDisposition(EmailAttachment.ATTACHMENT);
                    attachment_.setDescription("Picture of John");
                    // add the attachment
                    email.attach(attachment_);
                }
            }
            // The listener gets true only after send returns without throwing.
            email.send();
            if(mailMessage.getMailSendListener()!=null)
                mailMessage.getMailSendListener().onSend(true);
            ProjectLogProcessor.getInstance().getLogger().infor(account.getAccountID()+" send email to: "+mailMessage.getTo());
        } catch (EmailException e) {
            ProjectLogProcessor.getInstance().getLogger().infor(account.getAccountID()+ " send the mail to "+mailMessage.getTo()+" is failed, reason:"+e.getMessage());
            if(mailMessage.getMailSendListener()!=null)
                mailMessage.getMailSendListener().onSend(false);
        }
    }

    @Override
    public void dismiss() {
        // Only writes a log line; it holds no resources to release.
        ProjectLogProcessor.getInstance().getLogger().infor("email sending is done,dismissing....");
    }
}
