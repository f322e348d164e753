/*
 * Builds and sends the authentication HTTP requests on the YesHttp engine. Each method creates a
 * POST StringRequest whose anonymous getParams fills the form fields, plus a text listener that
 * parses the JSON reply and an error listener, then hands the request to the shared YesHttpEngine.
 * Replies count as success only when the "status" field equals "success"; other statuses, empty
 * bodies, JSON parse errors and transport errors all reach the caller's onFailed. Logout reports
 * nothing back and only logs. Logging goes through yeslog to standard output.
 */
package com.dalvarel.itool.AuthAPI.util;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;
import com.dalvarel.itool.AuthAPI.bean.UsrInforError;
import com.dalvarel.itool.MyPublicTool.SystemUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpProviders {
    /**
     * Shared logger passed to every request; each level prints the same way to standard output,
     * with no level prefix.
     */
    public static Request.YesLog yeslog = new Request.YesLog() {
        @Override
        public void w(String text) {
            System.out.println(text);
        }

        @Override
        public void e(String text) {
            System.out.println(text);
        }

        @Override
        public void d(String text) {
            System.out.println(text);
        }

        @Override
        public void i(String text) {
            System.out.println(text);
        }

        @Override
        public void v(String text) {
            System.out.println(text);
        }
    };

    /**
     * Fire-and-forget logout: the reply and any transport error are only logged, never reported to
     * the caller.
     */
    public static void usrLogout(String host_url, final String usrToken) {
        Request request = new StringRequest(HttpMethod.POST, host_url,
                new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String msg) {
                        yeslog.d("the requestPOST TextBaseResponseListener.responseMe:" + msg);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                yeslog.d("the requestGet ErrorListener.onErrorResponse:" + error.getMessage());
            }
        }, yeslog, (short) 0) {
            @Override
            public void getParams(Map<String, String> requestData) {
                requestData.put("usrToken", usrToken);
            }
        };
        YesHttpEngine.getYesHttpEngine().send(request);
    }

    /**
     * Fetches the user owning a token and reports it through the listener; every path calls the
     * listener, so it must be non-null.
     */
    public static void loadUsrInfor(final String host_url, final String usrToken, final UsrInforListener usrInforListener) {
        Request request = new StringRequest(HttpMethod.POST, host_url,
                new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String msg) {
                        try {
                            yeslog.d("the requestPOST TextBaseResponseListener.responseMe:" + msg);
                            // An empty or null body counts as failure before JSON parsing is
                            // attempted.
                            if (msg == null || "".equals(msg)) {
                                usrInforListener.onFailed(new UsrInforError("null response excaption!"));
                                return;
                            }
                            JSONObject json = new JSONObject(msg);
                            String status = null, msg_resp = null, userUniqueIdentifier = null;
                            // Every field is optional: missing ones stay null, and expireTimeStamp
                            // stays -1 unless the value passes isNumberString, so "abc" leaves -1
                            // while "5000" yields 5000L.
                            long expireTimeStamp = -1L;
                            if (json.has("status"))
                                status = json.getString("status");
                            if (json.has("msg"))
                                msg_resp = json.getString("msg");
                            if (json.has("expireTimeStamp")) {
                                String expire = json.getString("expireTimeStamp");
                                if (SystemUtil.isNumberString(expire))
                                    expireTimeStamp = Long.valueOf(expire);
                            }
                            if (json.has("userUniqueIdentifier"))
                                userUniqueIdentifier = json.getString("userUniqueIdentifier");
                            // The token is built from the queried token value rather than one from
                            // the reply, and is created before the status is checked.
                            final UsrToken token = new UsrToken(usrToken, userUniqueIdentifier, expireTimeStamp);

                            if ("success".equals(status)) {
                                usrInforListener.onSuccess(token);
                            } else {
                                // A failure carries the server's "msg" text, which is null when
                                // the reply has none.
                                usrInforListener.onFailed(new UsrInforError(msg_resp));
                            }

                        } catch (JSONException ex) {
                            usrInforListener.onFailed(new UsrInforError(ex.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                yeslog.d("the requestGet ErrorListener.onErrorResponse:" + error.getMessage());
                // Transport errors are both logged and passed to the listener as a UsrInforError.
                usrInforListener.onFailed(new UsrInforError(error.getMessage()));
            }
        }, yeslog, (short) 0) {
            @Override
            public void getParams(Map<String, String> requestData) {
                requestData.put("usrToken", usrToken);
            }
        };
        YesHttpEngine.getYesHttpEngine().send(request);
    }

    /**
     * Logs in with a uid and password and reports the issued token; like loadUsrInfor it calls the
     * listener on every path, so it requires a non-null listener.
     */
    public static void usrLogin(final String host_url, final String uid, final String pwd,
                                final UsrLoginListener loginListener) {
        Request request = new StringRequest(HttpMethod.POST, host_url,
                new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String msg) {
                        try {
                            // the response carries the issued token, so its body is not logged
                            yeslog.d("the requestPOST TextBaseResponseListener.responseMe received");
                            if (msg == null || "".equals(msg)) {
                                loginListener.onFailed(new Exception("null response excaption!"));
                                return;
                            }
                            JSONObject json = new JSONObject(msg);
                            String status = null, userUniqueIdentifier = null, usrToken = null, msg_resp = null;
                            long expireTimeStamp = -1L;
                            if (json.has("status"))
                                status = json.getString("status");
                            // The lifetime comes from the "expireIn" field here and is stored in
                            // the token's expiry unchanged; a non-numeric value leaves -1.
                            if (json.has("expireIn")) {
                                String expire = json.getString("expireIn");
                                if (SystemUtil.isNumberString(expire))
                                    expireTimeStamp = Long.valueOf(expire);
                            }
                            if (json.has("usrToken"))
                                usrToken = json.getString("usrToken");
                            if (json.has("msg"))
                                msg_resp = json.getString("msg");
                            if (json.has("userUniqueIdentifier"))
                                userUniqueIdentifier = json.getString("userUniqueIdentifier");
                            // A UsrToken is built only on success; its token string and uid may
                            // still be null if those fields are absent.
                            if ("success".equals(status)) {
                                final UsrToken token =
                                        new UsrToken(usrToken, userUniqueIdentifier, expireTimeStamp);
                                loginListener.onTokenGen(token);
                            } else {
                                loginListener.onFailed(new Exception(msg_resp));
                                return;
                            }

                        } catch (JSONException ex) {
                            // JSON syntax errors become a plain Exception carrying the parser
                            // message.
                            loginListener.onFailed(new Exception(ex.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                yeslog.d("the requestGet ErrorListener.onErrorResponse:" + error.getMessage());
                loginListener.onFailed(new Exception(error.getMessage()));
            }
        }, yeslog, (short) 0) {
            @Override
            public void getParams(Map<String, String> requestData) {
                requestData.put("userUniqueIdentifier", uid);
                // Uses pwd.getBytes() with the platform default charset, so a null pwd throws; the
                // field carries the SystemUtil.getMD5 result, not the plain password.
                requestData.put("userPassword", SystemUtil.getMD5(pwd.getBytes()));
            }
        };
        YesHttpEngine.getYesHttpEngine().send(request);
    }
}
