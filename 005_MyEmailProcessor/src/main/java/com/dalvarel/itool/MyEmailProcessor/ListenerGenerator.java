/*
 * Defines the contracts the mail code is built on: account supply, sending, credential switching,
 * logging and a send-result callback. AccountGenerator feeds EmailAuthNAccount objects to the
 * senders, EmailUtil is the public send facade, MyEmailProcessor is the per-message worker, and
 * LogEngine/LogHandler route every log line.
 */
package com.dalvarel.itool.MyEmailProcessor;

import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.itool.MyEmailProcessor.msg.MyMessage;

public class ListenerGenerator {

    /**
     * Called by MySmartEmailProcessor with true once the mail has gone out and with false when
     * sending throws an EmailException.
     */
    public interface MailSendListener{
        void onSend(boolean isSuccess);
    }

    public interface MyEmailProcessor{
        @SuppressWarnings("unused")
		@Deprecated public MyMessage recEmail(EmailEvent emailEvent);
        void sendMe(MyMessage mailMessage);
        void dismiss();
    }

    public interface EmailUtil{
        void send(MyMessage message);
        void updateCredential(AccountGenerator ag);
    }

    public interface AccountGenerator {
        EmailAuthNAccount AccountGen();
    }

    public interface EmailEvent{}

    public interface Testable{
        void test();
    }

    public interface LogEngine{
        //当前项目的Log输出实现ProjectLogProcessor;默认的适合所有的toString实现MyDefaultLogHandler;用户可以自定义,只需要进行相应的初始化即可
        LogHandler getLogger();

        void setLogger(LogHandler log);
    }

    public interface LogHandler{
        void infor(String logMsg);

        void debug(String logMsg);

        void error(String logMsg);
    }
}
