/*
 * Singleton facade for sending mail. The first getMyEmailProcessor call fixes the account source
 * and installs the log handler. Each send hands the message to a new MySmartEmailProcessor built
 * on the current account source, and updateCredential swaps that source for later sends.
 */
package com.dalvarel.itool.MyEmailProcessor.msg.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.itool.MyEmailProcessor.msg.MyMessage;
import com.dalvarel.itool.MyEmailProcessor.msg.base.BaseMailProcessor;

public class MyEmailProcessor extends BaseMailProcessor implements ListenerGenerator.EmailUtil{

    private static volatile MyEmailProcessor myEmailProcessor;

    private MyEmailProcessor(ListenerGenerator.AccountGenerator accountGenerator,ListenerGenerator.LogHandler logHandler) {
        super(accountGenerator);
        // Runs after super(), so the log line written by initProcess still goes through the
        // default handler.
        ProjectLogProcessor.getInstance().setLogger(logHandler);
    }

    @SuppressWarnings("unused")
	public static MyEmailProcessor getMyEmailProcessor(ListenerGenerator.AccountGenerator accountGenerator,ListenerGenerator.LogHandler logHandler){
        // Only the first call builds the instance; arguments passed to later calls are ignored,
        // including a different log handler.
        if(myEmailProcessor==null)
        {
            synchronized(MyEmailProcessor.class)
            {
                if(myEmailProcessor==null)
                    myEmailProcessor=new MyEmailProcessor(accountGenerator,logHandler);
            }
        }
        return myEmailProcessor;
    }

    /**
     * overwrite the super abstract method
     */
    @Override
    protected void initProcess() {
        ProjectLogProcessor.getInstance().getLogger().infor("i am running when the super constructor is done....");
    }

    @Override
    public void send(MyMessage mailMessage) {
        // Built anew on every send, so a generator set through updateCredential is used from the
        // next message on.
        ListenerGenerator.MyEmailProcessor mySmartEmailProcessor=new MySmartEmailProcessor(this.accountGenerator);
        mySmartEmailProcessor.sendMe(mailMessage);
    }

    @Override
    public void updateCredential(ListenerGenerator.AccountGenerator ag) {
        this.accountGenerator=ag;
    }

}
