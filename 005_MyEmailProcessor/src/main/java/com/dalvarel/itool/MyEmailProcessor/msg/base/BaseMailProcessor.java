/*
 * Base for mail processors that stores the account source and runs its setup from the constructor:
 * a missing generator is replaced, then the subclass hook runs.
 */
package com.dalvarel.itool.MyEmailProcessor.msg.base;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.impl.FileAccountGenerator;

public abstract class BaseMailProcessor {

   protected ListenerGenerator.AccountGenerator accountGenerator;

    /**
     * initProcess runs here, before any subclass constructor body, so a subclass override must not
     * rely on its own fields being set.
     */
    public BaseMailProcessor(ListenerGenerator.AccountGenerator ag){
        this.accountGenerator=ag;
        rootInit();
    }

    /**
     * Root init: sets up the account generator, then the processor
     */
    private void rootInit(){
        initAccount();
        initProcess();
    }

    /**
     * A null argument falls back to the file-based generator, so the field is non-null once
     * construction ends.
     */
    private void initAccount() {
        if(accountGenerator==null)
            accountGenerator=new FileAccountGenerator();
    }

    /**
     * should implement by the subclass
     */
    protected abstract void initProcess();

}
