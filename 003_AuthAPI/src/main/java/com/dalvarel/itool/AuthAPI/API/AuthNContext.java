/*
 * Declares authentication operations (login, logout, loading a token's user, validating a token);
 * login and user loading come both in listener-callback form and in value-returning form.
 */
package com.dalvarel.itool.AuthAPI.API;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.itool.AuthAPI.bean.TokenStatus;
import com.dalvarel.itool.AuthAPI.util.UsrInforListener;
import com.dalvarel.itool.AuthAPI.util.UsrLoginListener;

public interface AuthNContext {
    void usrLogin(String UID, String pwd, UsrLoginListener loginListener);

    UsrToken usrLogin(String UID, String pwd);

    void usrLogout(String token);

    void loadUsrInfor(String token, UsrInforListener inforListener);

    UsrToken loadUsrInfor(String token);

    TokenStatus usrTokenValidation(String token);
}
