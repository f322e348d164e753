/*
 * Implements AuthNContext over HTTP by appending an endpoint name to a base URL and delegating to
 * HttpProviders. Instances come only from getAuthNContext, and the private constructor makes the
 * base end with a slash. The value-returning login and user-loading methods wrap their listener
 * forms: the callback copies its result into a local UsrToken, which is returned if filled and
 * null otherwise. Token validation builds on the value-returning user load and checks the expiry
 * against the current time.
 */
package com.dalvarel.itool.AuthAPI.core;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.itool.AuthAPI.API.AuthNContext;
import com.dalvarel.itool.AuthAPI.base.BaseAuthNContext;
import com.dalvarel.itool.AuthAPI.bean.TokenStatus;
import com.dalvarel.itool.AuthAPI.bean.UsrInforError;
import com.dalvarel.itool.AuthAPI.util.HttpProviders;
import com.dalvarel.itool.AuthAPI.util.UsrInforListener;
import com.dalvarel.itool.AuthAPI.util.UsrLoginListener;
import com.dalvarel.itool.MyPublicTool.SystemUtil;

public class MyAuthNContext extends BaseAuthNContext {

    /**
     * Adds a trailing slash when missing so names like "usrLogout.xhtml" can be appended directly:
     * "base" becomes "base/", while "base/" is kept as is.
     */
    private MyAuthNContext(String requestUrl) {
        if (requestUrl.endsWith("/"))
            mRequestUrl = requestUrl;
        else
            mRequestUrl = requestUrl + "/";
    }

    /**
     * 获得认证APP的认证API交互环境
     */
    public static AuthNContext getAuthNContext(String requestUrl) {
        // A null URL passes the equals test harmlessly, since "".equals(null) is false, and is
        // then caught by the null test.
        if ("".equals(requestUrl) || requestUrl == null)
            throw new IllegalArgumentException("requestUrl is null!");
        return new MyAuthNContext(requestUrl);
    }

    @Override
    public void usrLogout(String usrToken) {
        HttpProviders.usrLogout(mRequestUrl + "usrLogout.xhtml", usrToken);
    }

    @Override
    public void loadUsrInfor(String usrToken, UsrInforListener inforListener) {
        HttpProviders.loadUsrInfor(mRequestUrl + "loadUsrInfor.xhtml", usrToken, inforListener);
    }

    @Override
    public void usrLogin(String UID, String pwd, UsrLoginListener loginListener) {
        // Empty credentials fail locally without any request; a null listener is simply skipped on
        // this path.
        if (SystemUtil.isTxtEmpty(UID) || SystemUtil.isTxtEmpty(pwd)) {
            if (loginListener != null)
                loginListener.onFailed(new Exception("id or password is null"));
            return;
        }
        HttpProviders.usrLogin(mRequestUrl + "userTokenGen.xhtml", UID, pwd, loginListener);
    }

    /**
     * 阻塞式登录获得UsrToken
     */
    @Override
    public UsrToken usrLogin(String UID, String pwd) {
        // Starts with a null token value, so the method returns null unless onTokenGen copies in a
        // non-empty value before the delegated call returns.
        final UsrToken token = new UsrToken(null, null, -1);
        usrLogin(UID, pwd, new UsrLoginListener() {
            @Override
            public void onTokenGen(UsrToken usrToken) {
                // A null token is routed to onFailed, which ignores it here, so the result stays
                // null.
                if (usrToken == null) {
                    onFailed(new Exception("Login Failure!"));
                    return;
                }
                token.setExpireTimeStamp(usrToken.getExpireTimeStamp());
                token.setTokenValue(usrToken.getTokenValue());
                token.setBelongToUid(usrToken.getBelongToUid());
            }

            @Override
            public void onFailed(Exception exception) {

            }
        });
        return SystemUtil.isTxtEmpty(token.getTokenValue()) ? null : token;
    }

    /**
     * 阻塞式加载Token所属用户信息
     */
    @Override
    public UsrToken loadUsrInfor(String usrToken) {
        // Carries the queried token value; only the uid and expiry come from the callback, and an
        // empty uid yields null.
        final UsrToken token_ = new UsrToken();
        token_.setTokenValue(usrToken);
        loadUsrInfor(usrToken, new UsrInforListener() {
            @Override
            public void onSuccess(UsrToken usrToken) {
                token_.setBelongToUid(usrToken.getBelongToUid());
                token_.setExpireTimeStamp(usrToken.getExpireTimeStamp());
            }

            @Override
            public void onFailed(UsrInforError usrInforError) {

            }
        });
        return SystemUtil.isTxtEmpty(token_.getBelongToUid()) ? null : token_;
    }

    /**
     * 令牌属于某用户且尚未过期时为OK
     */
    @Override
    public TokenStatus usrTokenValidation(String usrToken) {
        UsrToken token = loadUsrInfor(usrToken);
        // Expiry is compared with System.currentTimeMillis(), so a missing or unparsed expiry of
        // -1 always fails, as does a null result from the user load.
        return token != null && token.getExpireTimeStamp() > System.currentTimeMillis()
                ? TokenStatus.TokenStatus_OK : TokenStatus.TokenStatus_FAILED;
    }
}
