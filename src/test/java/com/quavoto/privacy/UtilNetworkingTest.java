/*
 * Tests UtilNetworking against a real JDK HttpServer on a local port. The server echoes the
 * method, raw query, X-Token header and body, so each test can check exactly what went over the
 * wire. Calls run on a single worker thread through offMain, because UtilNetworking refuses calls
 * made on the main looper, which is what the test thread counts as under Robolectric. The server
 * and worker are shut down after each test.
 */
package com.quavoto.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class UtilNetworkingTest {
    private HttpServer server;
    private String base;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Echoes the method, query, X-Token header and body, with the header X-Echo (sent as X-echo); /missing answers 404 with a body, /bad 400 without one. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The whole request body is read before any reply, so the body can be echoed.
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                body.write(b);
            }
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            // Missing values print as "null": a POST with no query and no X-Token header echoes
            // "POST null null " before the body.
            String reply = missing ? "no such page" : exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + exchange.getRequestHeaders().getFirst("X-Token") + " " + body.toString("UTF-8");
            byte[] bytes = reply.getBytes("UTF-8");
            // The header is added before sendResponseHeaders, since headers cannot change once
            // sent; /bad therefore carries it too.
            exchange.getResponseHeaders().add("X-Echo", "yes");
            if (exchange.getRequestURI().getPath().equals("/bad")) {
                // A length of -1 sends no body, which the client is expected to turn into an empty
                // retResp.
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            // /missing sends a 404 with a body, to check that an error body is still read.
            exchange.sendResponseHeaders(missing ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for open exchanges, and interrupts the worker.
        server.stop(0);
        worker.shutdownNow();
    }

    /**
     * Lets a lambda throw any Throwable, which a plain Callable cannot.
     */
    interface Call {
        ResponseData run() throws Throwable;
    }

    private ResponseData offMain(Call call) throws Exception {
        // get blocks until the call has run on the worker thread and rethrows its failure wrapped
        // in an ExecutionException.
        return worker.submit(() -> {
            try {
                return call.run();
            } catch (Throwable t) {
                throw new Exception(t);
            }
        }).get();
    }

    @Test
    public void getSendsQueryAndHeaders() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("level", 3);
        // A LinkedHashMap keeps level before name. The space in "a b" must be encoded as %20, not
        // +.
        params.put("name", "a b");
        ResponseData data = offMain(() -> UtilNetworking.doGET(base + "/echo",
                Collections.singletonMap("X-Token", "t1"), params));
        assertEquals(200, data.retCode);
        // The request has no body, so the echo ends with a trailing space.
        assertEquals("GET level=3&name=a%20b t1 ", data.retResp);
        // The JDK server normalizes header names to a capital first letter and lowercase rest, so
        // "X-Echo" arrives as "X-echo".
        assertEquals("yes", data.headerFields.get("X-echo").get(0));
        // The encoded value must not appear in any log entry under the UtilNetworking tag.
        assertNotLogged("a%20b");
    }

    private static void assertNotLogged(String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UtilNetworking")) {
            assertFalse(item.msg, item.msg.contains(value));
        }
    }

    @Test
    public void postSendsAFormBody() throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user", "a&b");
        // A null form value is sent as "empty=", and "a&b" is encoded as a%26b.
        form.put("empty", null);
        ResponseData data = offMain(() -> UtilNetworking.doPOST(base + "/form", null, form));
        assertEquals("POST null null user=a%26b&empty=", data.retResp);
        assertNotLogged("a%26b");
    }

    @Test
    public void errorStatusKeepsTheErrorBody() throws Exception {
        ResponseData data = offMain(() -> UtilNetworking.doGET(base + "/missing", null, null));
        assertEquals(404, data.retCode);
        assertEquals("no such page", data.retResp);
        data = offMain(() -> UtilNetworking.doGET(base + "/bad", null, null));
        assertEquals(400, data.retCode);
        assertEquals("", data.retResp);
    }

    @Test
    public void callsOnTheMainLooperAreRefused() throws Throwable {
        for (Call call : Arrays.<Call>asList(
                () -> UtilNetworking.doGET(base, null, null),
                () -> UtilNetworking.doPOST(base, null, new HashMap<String, String>()))) {
            try {
                call.run();
                // AssertionError is not a RuntimeException, so the catch below does not swallow
                // it.
                throw new AssertionError("expected a refusal");
            } catch (RuntimeException expected) {
                assertTrue(expected.getMessage().contains("main thread"));
            }
        }
    }

    @Test
    public void networkConnectedFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric reports an active connected network by default; clearing the active network
        // info must turn the result false.
        assertTrue(UtilNetworking.isNetWorkConnected(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(UtilNetworking.isNetWorkConnected(context));
    }
}
