/*
 * Loads SMTP accounts from a text file and hands them out in rotation. The first AccountGen call
 * reads the file named by the accountfile environment variable into the list. Later calls only
 * advance the shared index, so successive mails go out through different accounts.
 */
package com.dalvarel.itool.MyEmailProcessor.account.impl;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.itool.MyEmailProcessor.log.ProjectLogProcessor;
import com.dalvarel.itool.MyPublicTool.SystemUtil;
import com.dalvarel.itool.MyPublicTool.utils.LineReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAccountGenerator implements ListenerGenerator.AccountGenerator{

    private String accountfilePath;
    private final List<EmailAuthNAccount> authNAccounts=new ArrayList<EmailAuthNAccount>();

    /**
     * Position of the next account to hand out; the list and the index are shared by every caller
     * of this instance.
     */
    private int index=0;

    public EmailAuthNAccount AccountGen() {
        // The list stays empty if the variable is unset or the file has no valid line, so each
        // later call tries to load it again.
        if(authNAccounts.isEmpty()){
            initAccountList();
        }
        return getTestAccount();
    }

    private void initAccountList() {
    	String accountfileDir = System.getenv("accountfile");
    	ProjectLogProcessor.getInstance().getLogger().infor("the accountfile Dir:"+accountfileDir);
    	if(accountfileDir==null||"".equals(accountfileDir))
    	{
    		
    		return;
    	}
    		
    	// Makes both "/data" and "/data/" resolve to "/data/mailaccount.txt".
    	if(!accountfileDir.endsWith(File.separator))
    		accountfileDir+=File.separator;
    	this.accountfilePath=accountfileDir+"mailaccount.txt";
    	ProjectLogProcessor.getInstance().getLogger().infor("the accountfilePath:"+accountfilePath);
        SystemUtil.readFileByEachLine(accountfilePath, new LineReader() {

            @Override
            public void OnRead(String line) {
                if(line==null||"".equals(line))
                    return;
                String[] infors=line.split(",");
                // Each line must be id,password,host in that order; a line such as "a,b" or
                // "a,b,c,d" is silently skipped.
                if(infors==null||infors.length!=3)
                    return;
                authNAccounts.add(new EmailAuthNAccount(infors[0], infors[1],infors[2]));

            }
        });
        ProjectLogProcessor.getInstance().getLogger().infor("the total account is:"+authNAccounts.size());
    }

    private EmailAuthNAccount getTestAccount(){
        if(authNAccounts==null||authNAccounts.isEmpty())
            return null;
        // Wraps around: with three accounts the indices go 0,1,2,0,…
        if(index>=authNAccounts.size())
            index=0;
        return authNAccounts.get(index++);
    }
}
