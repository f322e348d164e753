/*
 * Callback receiving either the token a login produced or its failure.
 */
package com.dalvarel.itool.AuthAPI.util;

import com.dalvarel.IProtocol.beans.UsrToken;

public interface UsrLoginListener {
    void onTokenGen(UsrToken usrToken);

    void onFailed(Exception exception);
}
