/*
 * Runs AuthAPI against a local AuthNServer that holds one user. MyAuthNContext logs in, loads user
 * information by token value and logs out, giving results both as return values and through
 * listeners. The TokenVerify JSP tag lets the page render only for a live token. The server starts
 * once for the class on a free port and all tests share its URL, while the listeners write into
 * heard, which is renewed for each test because JUnit builds a new test instance per test method.
 */
package com.dalvarel.itool.AuthAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.itool.AuthAPI.API.AuthNContext;
import com.dalvarel.itool.AuthAPI.bean.TokenStatus;
import com.dalvarel.itool.AuthAPI.bean.UsrInforError;
import com.dalvarel.itool.AuthAPI.core.MyAuthNContext;
import com.dalvarel.itool.AuthAPI.tags.TokenVerify;
import com.dalvarel.itool.AuthAPI.util.UsrInforListener;
import com.dalvarel.itool.AuthAPI.util.UsrLoginListener;
import com.dalvarel.stubs.authn.AuthNServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

class AuthAPITest {
    private static HttpServer server;
    private static String host;
    private final List<String> heard = new ArrayList<String>();

    @BeforeAll
    static void startAuthNServer() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back to build the
        // host URL.
        server = AuthNServer.start(new InetSocketAddress("127.0.0.1", 0), Map.of("alice", "secret"), 60000);
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/myAuthN";
    }

    @AfterAll
    static void stopAuthNServer() {
        server.stop(0);
    }

    private final UsrLoginListener loginListener = new UsrLoginListener() {
        // onTokenGen adds 'token', which no assertion expects, so a token handed out for a failing
        // login would show up in heard.
        public void onTokenGen(UsrToken usrToken) { heard.add("token"); }
        public void onFailed(Exception exception) { heard.add("failed"); }
    };

    private final UsrInforListener inforListener = new UsrInforListener() {
        public void onSuccess(UsrToken usrToken) { heard.add(usrToken.getBelongToUid()); }
        public void onFailed(UsrInforError usrInforError) { heard.add("failed"); }
    };

    @Test
    void logsInLoadsTheUserAndLogsOut() {
        AuthNContext context = MyAuthNContext.getAuthNContext(host);
        UsrToken token = context.usrLogin("alice", "secret");
        assertNotNull(token.getTokenValue());
        assertEquals("alice", token.getBelongToUid());
        // The expiry is a millisecond stamp, so a live token's stamp lies after the current time.
        assertTrue(token.getExpireTimeStamp() > System.currentTimeMillis());

        UsrToken infor = context.loadUsrInfor(token.getTokenValue());
        assertEquals("alice", infor.getBelongToUid());
        // Loading by token value gives back the uid and the same expiry stamp that the login
        // produced.
        assertEquals(token.getExpireTimeStamp(), infor.getExpireTimeStamp());
        context.loadUsrInfor(token.getTokenValue(), inforListener);
        // An unknown token value goes to onFailed and adds 'failed'; the direct call on the next
        // line returns null for the same value.
        context.loadUsrInfor("unknown", inforListener);
        assertNull(context.loadUsrInfor("unknown"));

        context.usrLogout(token.getTokenValue());
        // After logout the same token value no longer resolves, so loadUsrInfor returns null.
        assertNull(context.loadUsrInfor(token.getTokenValue()));
        // By now exactly two listener calls have been heard: the uid from onSuccess and 'failed'
        // for the unknown token. The direct calls that returned null called no listener.
        assertEquals(List.of("alice", "failed"), heard);
    }

    @Test
    void aWrongPasswordOrAnEmptyIdGivesNoToken() {
        AuthNContext context = MyAuthNContext.getAuthNContext(host);
        // A wrong password and an empty uid each give null from the direct call, and onFailed
        // (never onTokenGen) from the listener call.
        assertNull(context.usrLogin("alice", "wrong"));
        assertNull(context.usrLogin("", "secret"));
        context.usrLogin("alice", "wrong", loginListener);
        context.usrLogin("", "secret", loginListener);
        assertEquals(List.of("failed", "failed"), heard);
    }

    /**
     * Reuses one tag instance: it sets the page context, AuthN host and return URL on every call,
     * runs doStartTag before doEndTag, and returns the end result, EVAL_PAGE to render the page or
     * SKIP_PAGE to stop it.
     */
    private int verify(TokenVerify tag, MockHttpServletRequest request, MockHttpServletResponse response)
            throws Exception {
        tag.setPageContext(new MockPageContext(null, request, response));
        tag.setAuthN_Host(host);
        tag.setReturn_url("http://app.test/page.jsp");
        tag.doStartTag();
        return tag.doEndTag();
    }

    @Test
    void tokenVerifyRendersThePageOnlyForALiveToken() throws Exception {
        String token = MyAuthNContext.getAuthNContext(host).usrLogin("alice", "secret").getTokenValue();
        TokenVerify tag = new TokenVerify();
        MockHttpServletRequest withCookie = new MockHttpServletRequest();
        withCookie.setCookies(new Cookie("usrToken", token));
        assertEquals(Tag.EVAL_PAGE, verify(tag, withCookie, new MockHttpServletResponse()));
        MockHttpServletRequest withQuery = new MockHttpServletRequest();
        // The token may also arrive as a usrToken query parameter among other parameters.
        withQuery.setQueryString("a=1&usrToken=" + token);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured while the tag handles the query so the test can check the
        // token value is never printed; the finally block restores it even when the assertion
        // fails.
        System.setOut(new PrintStream(log));
        try {
            assertEquals(Tag.EVAL_PAGE, verify(tag, withQuery, new MockHttpServletResponse()));
        } finally {
            System.setOut(out);
        }
        assertFalse(log.toString().contains(token), "the token stays out of the log");

        MockHttpServletResponse response = new MockHttpServletResponse();
        // With no token at all the tag skips the page and redirects to the login landing page
        // under the host, passing the return URL percent-encoded as return_url.
        assertEquals(Tag.SKIP_PAGE, verify(tag, new MockHttpServletRequest(), response));
        assertEquals(host + "/LandingOn_usrLogin.xhtml?return_url=http%3A%2F%2Fapp.test%2Fpage.jsp", response.getRedirectedUrl());

        MockHttpServletRequest expired = new MockHttpServletRequest();
        // An ExpireTime cookie of 1000 is enough to make the tag skip the page, although the token
        // is still live on the server.
        expired.setCookies(new Cookie("usrToken", token), new Cookie("ExpireTime", "1000"));
        assertEquals(Tag.SKIP_PAGE, verify(tag, expired, new MockHttpServletResponse()));

        MyAuthNContext.getAuthNContext(host).usrLogout(token);
        // The cookie request that rendered the page earlier is refused once the server has logged
        // the token out.
        assertEquals(Tag.SKIP_PAGE, verify(tag, withCookie, new MockHttpServletResponse()));
    }

    @Test
    void tokenStatusMapsOnlyItsValues() {
        assertEquals(TokenStatus.TokenStatus_OK, TokenStatus.fromValue("OK"));
        assertEquals(TokenStatus.TokenStatus_FAILED, TokenStatus.fromValue("FAILED"));
        // fromValue matches the exact text, so the lowercase 'ok' is rejected.
        assertThrows(IllegalArgumentException.class, () -> TokenStatus.fromValue("ok"));
    }
}
