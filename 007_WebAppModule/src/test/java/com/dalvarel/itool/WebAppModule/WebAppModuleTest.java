/*
 * Covers four parts of WebAppModule. WebInstanceBuilder fills bean fields from request parameters,
 * which includes bad values and parsing on several threads at once. WebModuleSessionListener runs
 * the create and destroy listeners that a subclass registers, also when two sessions start
 * together. The last two checks are the TokenVerify tag against a local AuthNServer and
 * WebDestination.fromValue. The calls list is fresh for each test because JUnit builds a new test
 * instance per test method.
 */
package com.dalvarel.itool.WebAppModule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarel.itool.AuthAPI.core.MyAuthNContext;
import com.dalvarel.itool.WebAppModule.core.WebDestination;
import com.dalvarel.itool.WebAppModule.listener.session.SessionCreateListener;
import com.dalvarel.itool.WebAppModule.listener.session.SessionDestroyListener;
import com.dalvarel.itool.WebAppModule.listener.session.WebModuleSessionListener;
import com.dalvarel.itool.WebAppModule.tags.TokenVerify;
import com.dalvarel.itool.WebAppModule.utils.WebInstanceBuilder;
import com.dalvarel.itool.logs.TheLogger;
import com.dalvarel.stubs.authn.AuthNServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

class WebAppModuleTest {
    private final List<String> calls = new ArrayList<String>();

    /**
     * Has one field per kind the builder handles; broken and overflow are given values that cannot
     * be parsed, to show what a bad value leaves behind.
     */
    static class Bean {
        Date broken;
        int overflow;
        int count;
        long total;
        short small;
        byte letter;
        float ratio;
        double price;
        boolean active;
        Date created;
        Date stamped;
        String name;
    }

    @Test
    void buildInstanceFillsEachKindOfFieldFromTheRequest() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Map.of takes at most ten pairs, so the parameters are set in two calls; the second call
        // adds its names without clearing the first ones.
        request.setParameters(Map.of("broken", "yesterday", "overflow", "3000000000", "count", "42",
                "total", "9000000000", "small", "7", "letter", "A", "ratio", "1.5", "price", "-2.25", "active", "Yes"));
        request.setParameters(Map.of("created", "2026-01-02 03:04:05", "stamped", "1000", "name", "Ann"));
        Bean bean = new Bean();
        WebInstanceBuilder.buildInstance(bean, request);
        // An unparseable date leaves the field null, and an int value above Integer.MAX_VALUE
        // leaves 0, each the field's default, without failing the rest of the build.
        assertEquals(null, bean.broken);
        assertEquals(0, bean.overflow);
        assertEquals(42, bean.count);
        assertEquals(9000000000L, bean.total);
        assertEquals(7, bean.small);
        // The byte field receives the character's code, so "A" becomes 65.
        assertEquals('A', bean.letter);
        assertEquals(1.5f, bean.ratio);
        assertEquals(-2.25, bean.price);
        // "Yes" with a capital letter still reads as true.
        assertTrue(bean.active);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05"), bean.created);
        // created is parsed with the yyyy-MM-dd HH:mm:ss pattern, while a plain number is taken as
        // epoch milliseconds, so "1000" becomes new Date(1000).
        assertEquals(new Date(1000), bean.stamped);
        assertEquals("Ann", bean.name);
    }

    @Test
    void buildInstanceParsesDatesOnManyThreadsAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
        for (int t = 1; t <= 4; t++) {
            // Each thread builds a distinct timestamp from its index t, so a value parsed from
            // another thread's input would not equal expected.
            String value = "2026-0" + t + "-1" + t + " 0" + t + ":0" + t + ":0" + t;
            Date expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
            results.add(pool.submit(() -> {
                boolean same = true;
                // A thousand builds per thread keep all four threads parsing at the same time,
                // where a date format shared without locking would mix up values. Once any build
                // gives a wrong date, &= keeps the result false.
                for (int i = 0; i < 1000; i++) {
                    MockHttpServletRequest request = new MockHttpServletRequest();
                    request.setParameter("created", value);
                    Bean bean = new Bean();
                    WebInstanceBuilder.buildInstance(bean, request);
                    same &= expected.equals(bean.created);
                }
                return same;
            }));
        }
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
        pool.shutdown();
    }

    @Test
    void sessionListenerRunsEveryCreateAndDestroyListener() {
        WebModuleSessionListener listener = new WebModuleSessionListener() {
            public TheLogger loadLogger() {
                return new TheLogger() {
                    public void info(String message) {}
                    public void debug(String message) {}
                    public void error(String message) { calls.add("logged error"); }
                };
            }

            public void addSessionCreateListener(List<SessionCreateListener> listeners) {
                // This create listener is registered first and always throws; the expected order
                // shows the error is logged and the next create listener still runs, for each
                // session.
                listeners.add(hse -> { throw new IllegalStateException("broken listener"); });
                listeners.add(hse -> calls.add("created " + hse.getSession().getId()));
            }

            public void addSessionDestroyListener(List<SessionDestroyListener> listeners) {
                listeners.add(hse -> calls.add("destroyed " + hse.getSession().getId()));
            }
        };
        HttpSessionEvent first = new HttpSessionEvent(new MockHttpSession(null, "s1"));
        listener.sessionCreated(first);
        listener.sessionCreated(new HttpSessionEvent(new MockHttpSession(null, "s2")));
        listener.sessionDestroyed(first);
        // For sessionDestroyed only the destroy listener runs, and only for the session passed in.
        assertEquals(List.of("logged error", "created s1", "logged error", "created s2", "destroyed s1"), calls);
    }

    @Test
    void sessionListenerRunsEachCreateOnceWhenSessionsStartTogether() throws Exception {
        List<String> created = new CopyOnWriteArrayList<String>();
        // inside opens once a create listener is running; added reaches zero only if
        // addSessionCreateListener is called twice.
        CountDownLatch inside = new CountDownLatch(1);
        CountDownLatch added = new CountDownLatch(2);
        WebModuleSessionListener listener = new WebModuleSessionListener() {
            public TheLogger loadLogger() {
                return new TheLogger() {
                    public void info(String message) {}
                    public void debug(String message) {}
                    public void error(String message) {}
                };
            }

            public void addSessionCreateListener(List<SessionCreateListener> listeners) {
                listeners.add(hse -> {
                    inside.countDown();
                    try {
                        // If addSessionCreateListener has run only once, added never reaches zero
                        // and each wait lasts the full 500 ms, so s1, which started first, is
                        // recorded first. The assertion expects each session exactly once.
                        added.await(500, TimeUnit.MILLISECONDS); // the second session starts meanwhile
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    created.add(hse.getSession().getId());
                });
                added.countDown();
            }

            public void addSessionDestroyListener(List<SessionDestroyListener> listeners) {}
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        Future<?> first = pool.submit(() -> listener.sessionCreated(new HttpSessionEvent(new MockHttpSession(null, "s1"))));
        // Waits until s1 is inside its create listener, then starts s2 on this thread so that the
        // two creations overlap.
        inside.await();
        listener.sessionCreated(new HttpSessionEvent(new MockHttpSession(null, "s2")));
        // get rethrows any failure from the s1 thread and ensures that thread has finished before
        // the list is checked.
        first.get();
        pool.shutdown();
        assertEquals(List.of("s1", "s2"), created);
    }

    /**
     * Runs the tag on a fresh request carrying the given cookies and checks the redirect. A
     * skipped page must redirect to the login landing page under the host, with the return URL
     * percent-encoded; a rendered page must not redirect.
     */
    private static int verify(TokenVerify tag, String host, Cookie... cookies) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(cookies);
        MockHttpServletResponse response = new MockHttpServletResponse();
        tag.setPageContext(new MockPageContext(null, request, response));
        tag.setAuthN_Host(host);
        tag.setReturn_url("http://app.test/page.jsp");
        tag.doStartTag();
        int result = tag.doEndTag();
        assertEquals(result == Tag.SKIP_PAGE ? host + "/LandingOn_usrLogin.xhtml?return_url=http%3A%2F%2Fapp.test%2Fpage.jsp" : null,
                response.getRedirectedUrl());
        return result;
    }

    @Test
    void tokenVerifyRendersThePageOnlyForALiveToken() throws Exception {
        // The server holds one user and listens on a port the system picks; the finally block
        // below stops it.
        HttpServer server = AuthNServer.start(new InetSocketAddress("127.0.0.1", 0), Map.of("alice", "secret"), 60000);
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/myAuthN";
            String token = MyAuthNContext.getAuthNContext(host).usrLogin("alice", "secret").getTokenValue();
            TokenVerify tag = new TokenVerify();
            assertEquals(Tag.EVAL_PAGE, verify(tag, host, new Cookie("usrToken", token)));
            assertEquals(Tag.SKIP_PAGE, verify(tag, host));
            // The same tag renders again after a skipped request, so a refused check does not
            // carry over on the instance.
            assertEquals(Tag.EVAL_PAGE, verify(tag, host, new Cookie("usrToken", token)));

            MockHttpServletRequest withQuery = new MockHttpServletRequest();
            withQuery.setQueryString("a=1&usrToken=" + token);
            // The page context is set by hand here instead of through verify, so that standard
            // output is captured only around doStartTag.
            tag.setPageContext(new MockPageContext(null, withQuery, new MockHttpServletResponse()));
            PrintStream out = System.out;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            System.setOut(new PrintStream(log));
            try {
                tag.doStartTag();
            } finally {
                System.setOut(out);
            }
            assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
            assertFalse(log.toString().contains(token), "the token stays out of the log");

            MyAuthNContext.getAuthNContext(host).usrLogout(token);
            // After logout the same cookie no longer lets the page render.
            assertEquals(Tag.SKIP_PAGE, verify(tag, host, new Cookie("usrToken", token)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void webDestinationMapsOnlyItsValues() {
        assertEquals(WebDestination.HTTP_REDIRECT, WebDestination.fromValue("redirect"));
        assertEquals(WebDestination.HTTP_STREAM, WebDestination.fromValue("stream"));
        // Only the exact values map; any other text throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> WebDestination.fromValue("forward"));
    }
}
