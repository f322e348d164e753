/*
 * A mutable holder for one outgoing mail. Each field is set and read through its own getter and
 * setter, and nothing here checks or fills in a value, so every field stays null, or false for
 * highPriority, until it is set.
 */
package com.dalvarel.itool.MyEmailProcessor.msg;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;

/**
 * One mail to send: recipients, subject, HTML content, an optional attachment and a listener
 * that hears whether it went out.
 */
public class MyMessage {
    private String to;
    private String from;
    /**
     * setCc stores the caller's array itself and getCc returns that same array, so a change made
     * through either reference shows in the message.
     */
    private String[] cc;
    private String title;
    private String mail_content;
    /**
     * A single path, so a message carries at most one attachment.
     */
    private String mailAttachmentAbsFilePath;
    private ListenerGenerator.MailSendListener mailSendListener;
    private boolean highPriority;

    public MyMessage(){}

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String[] getCc() {
        return cc;
    }

    public void setCc(String[] cc) {
        this.cc = cc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMail_content() {
        return mail_content;
    }

    public void setMail_content(String mail_content) {
        this.mail_content = mail_content;
    }

    public String getMailAttachmentAbsFilePath() {
        return mailAttachmentAbsFilePath;
    }

    public void setMailAttachmentAbsFilePath(String mailAttachmentAbsFilePath) {
        this.mailAttachmentAbsFilePath = mailAttachmentAbsFilePath;
    }

    public ListenerGenerator.MailSendListener getMailSendListener() {
        return mailSendListener;
    }

    public void setMailSendListener(ListenerGenerator.MailSendListener mailSendListener) {
        this.mailSendListener = mailSendListener;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
    }
}
