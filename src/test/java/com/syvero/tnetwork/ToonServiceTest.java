/*
 * Runs ToonService requests against a local stub server and checks both what reaches the server
 * and what comes back. A class-wide setup starts the server and registers two endpoints: one that
 * echoes the request and one that always refuses. Each test then blocks on the first emission of a
 * request's Observable. Successful GETs are read from the echoed JSON, and failures must surface
 * as RxError carrying either the server's business code or the HTTP status.
 */
package com.syvero.tnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.util.Pair;

import com.google.gson.JsonObject;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToonServiceTest {

    /**
     * Host and port with no scheme, passed as the domain of every request; the stub server's
     * address must match it.
     */
    private static final String DOMAIN = "127.0.0.1:18080";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // Turns every request header and query parameter into a JSON property, so the test sees
        // exactly what the client sent; header names come back lower-cased, which is why the
        // assertions use lower case.
        StubServer.register("/test/echo", StubServer.FLAT, request -> {
            JsonObject echo = new JsonObject();
            request.headers.forEach(echo::addProperty);
            request.query.forEach(echo::addProperty);
            return echo;
        });
        // Always throws, so the client must turn this business code and message into the RxError
        // fields checked below.
        StubServer.register("/test/refuse", StubServer.FLAT, request -> {
            throw new StubServer.Fail(118406, "已被占用");
        });
    }

    /**
     * Its cardId field is sent as a query parameter, and the echo returns it as c1.
     */
    static class Input {
        String cardId = "c1";
    }

    /** A GET carries the card headers, the caller's header and the bean as query; code 0 gives the data. */
    @Test
    public void getCarriesHeadersAndParams() throws Exception {
        // first() blocks until the Observable emits; the Pair holds the response meta first and
        // the data second, here the echoed JSON as a JSONObject.
        Pair<MetaBean, Object> pair = ToonService.getInstance().addGetStringRequestWithHeader(DOMAIN, "/test/echo",
                new Input(), Collections.singletonMap("X-Test", "1")).toBlocking().first();

        JSONObject echo = (JSONObject) pair.second;
        assertEquals(0, pair.first.getCode());
        assertTrue(echo.getString("x-toon-user-agent").startsWith("platform:android,deviceId:"));
        assertEquals("gzip, identity", echo.getString("accept-encoding"));
        assertEquals("1", echo.getString("x-test"));
        assertEquals("c1", echo.getString("cardId"));
    }

    /** A refused request and an unknown path both end as RxError with the server's or HTTP code. */
    @Test
    public void errorsMapToRxError() {
        assertRxError(ToonService.getInstance().addPostJsonRequest(DOMAIN, "/test/refuse", new Input()), 118406, "已被占用");
        // No endpoint is registered for this path, so the failure carries HTTP 404 and its reason
        // phrase instead of a business code.
        assertRxError(ToonService.getInstance().addGetStringRequest(DOMAIN, "/test/none", null), 404, "Not Found");
    }

    private static void assertRxError(rx.Observable<?> request, int code, String message) {
        try {
            request.toBlocking().first();
            // fail throws AssertionError, which the RxError catch does not take, so a request that
            // succeeds fails the test.
            fail("expected an RxError");
        } catch (RxError e) {
            // Both the refused request and the HTTP failure are expected with this same type
            // value.
            assertEquals(2, e.type);
            assertEquals(code, e.errorCode);
            assertEquals(message, e.message);
        }
    }
}
