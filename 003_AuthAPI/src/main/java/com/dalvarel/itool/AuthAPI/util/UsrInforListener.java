/*
 * Callback receiving either the user token loaded for a token or an error.
 */
package com.dalvarel.itool.AuthAPI.util;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.itool.AuthAPI.bean.UsrInforError;

public interface UsrInforListener {
    void onSuccess(UsrToken usrToken);

    void onFailed(UsrInforError usrInforError);
}
