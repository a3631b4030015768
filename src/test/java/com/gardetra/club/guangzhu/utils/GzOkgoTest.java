/*
 * Robolectric tests that send a POST through GzOkgo to a local HTTP server and record the order of
 * GzStringCallback's events. Each test points GzConfig's shared DOMAIN either at that server or at
 * a closed port. post() then blocks, idling the main looper, until onFinish has been recorded.
 * setUp starts the server and saves the domain; tearDown stops the server and restores the domain,
 * so later tests see the value they started with.
 */
package com.gardetra.club.guangzhu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Requests made through GzOkgo reach the server and come back to GzStringCallback in OkGo's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzOkgoTest {
    /**
     * A new server per test, on a free loopback port chosen by binding port 0.
     */
    private HttpServer server;
    /**
     * Saved because the tests overwrite the DOMAIN field of the process-wide GzConfig singleton.
     */
    private String domain;

    @Before
    public void setUp() throws Exception {
        GzSpUtil.instance().init(RuntimeEnvironment.getApplication());
        domain = GzConfig.instance().DOMAIN;
        // answers every path with the form body it received, inside a JSON object
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form;
            try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter reads the whole body as one token; an empty body has no
                // token, so form becomes "".
                form = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
            // The form is inserted unescaped, e.g. a POST to /user/info with body userId=7 answers
            // {"status":0,"path":"/user/info","form":"userId=7"}; a quote in the form would break
            // the JSON.
            byte[] answer = ("{\"status\":0,\"path\":\"" + exchange.getRequestURI().getPath()
                    + "\",\"form\":\"" + form + "\"}").getBytes(StandardCharsets.UTF_8);
            // The exact length is sent as a fixed Content-Length before the body is written.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Zero means no grace period for exchanges still running.
        server.stop(0);
        GzConfig.instance().DOMAIN = domain;
    }

    @Test
    public void postAnswerComesBackToOnSuccessOnTheMainThread() {
        // The trailing slash lets the relative path "user/info" resolve to /user/info.
        GzConfig.instance().DOMAIN = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        List<String> events = post();
        // Exactly three events, and equality on the first and last also shows none carried the
        // off-main-thread prefix.
        assertEquals(3, events.size());
        assertEquals("start", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("success {\"status\":0,\"path\":\"/user/info\""));
        assertTrue(events.get(1), events.get(1).contains("userId=7"));
        assertEquals("finish", events.get(2));
    }

    @Test
    public void refusedConnectionGoesToOnError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once gives a port that nothing is listening on,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        GzConfig.instance().DOMAIN = "http://127.0.0.1:" + closedPort + "/";
        List<String> events = post();
        assertEquals(3, events.size());
        assertEquals("start", events.get(0));
        // Code -1 because no HTTP response arrived; the event holds the exception's simple class
        // name.
        assertEquals("error -1 ConnectException", events.get(1));
        assertEquals("finish", events.get(2));
    }

    /** Posts user/info and waits for onFinish; each event is recorded only when it runs on the main thread. */
    private List<String> post() {
        final List<String> events = new ArrayList<>();
        GzOkgo.instance()
                .params("userId", "7")
                .post("user/info", new GzStringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        record("start");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Success is recorded only if GzStringCallback's isDataAvailable() accepts
                        // the answer; the first test expects it to for this status-0 body.
                        if (isDataAvailable())
                            record("success " + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        record("error " + response.code() + " " + response.getException().getClass().getSimpleName());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        record("finish");
                    }

                    private void record(String event) {
                        // The prefix makes any callback run off the main thread fail the equality
                        // assertions.
                        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off main thread: " + event);
                    }
                });
        // A 10-second limit; if onFinish never comes, the partial list is returned and the size
        // assertion fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!events.contains("finish") && System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks OkGo posted to the main looper, which Robolectric does not
            // run on its own while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return events;
    }
}
