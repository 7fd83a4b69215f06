/*
 * Initialises HttpDns with the dns_basic_domain meta-data from the manifest, then checks that a
 * known host resolves to the StubServer's address and that an unknown one resolves to an empty
 * string.
 */
package com.syvero.tdns;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syvero.tdns.utils.MetaUtils;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The manifest's dns_basic_domain leads to the stand-in server, whose table (the host config) resolves the key. */
    @Test
    public void resolvesHostThroughConfiguredServer() {
        Application app = RuntimeEnvironment.getApplication();
        // The server address comes from manifest meta-data, so the test depends on that entry
        // being present.
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));

        // The resolved value includes scheme and port, not just an IP.
        assertEquals("http://127.0.0.1:18080", HttpDns.firstIp("api.tcard.syvero.com"));
        // An unknown host yields an empty string, not null.
        assertEquals("", HttpDns.firstIp("no.such.host"));
    }
}
