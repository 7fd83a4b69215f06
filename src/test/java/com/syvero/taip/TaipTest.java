package com.syvero.taip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.taip.entitys.AapOut;
import com.syvero.taip.interfaces.TaipNetCallbackAdapt;
import com.syvero.tutils.TAppManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TaipEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaipTest {

    /**
     * Every request appends its naap to this prefix, so only the naap value differs between the
     * accepted and the refused call.
     */
    private static final String PROXY = "taip://127.0.0.1:18080/taip/authentication?naap=";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The device's keys and the proxy's key agree: the proxy's answer decrypts to the account; a
     * naap the proxy does not know is refused with -1001. */
    @Test
    public void signsInThroughProxy() throws Exception {
        TAppManager.initApp(RuntimeEnvironment.getApplication());

        Object[] ok = request(PROXY + TaipEndpoints.UIIC);
        assertEquals(0, ((AapOut) ok[0]).getCode());
        assertTrue(((AapOut) ok[0]).getTargetPath().startsWith("taip-user-"));

        Object[] refused = request(PROXY + "other");
        // The failure slot holds a boxed Integer, which assertEquals compares with the int -1001
        // autoboxed, so the check is by value.
        assertEquals(-1001, refused[1]);
    }

    /** @return {AapOut or null, failure code or null} */
    private static Object[] request(String url) throws InterruptedException {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        Taip.getModuleProxy().requestTaipUrlWithCallback(url, new TaipNetCallbackAdapt<AapOut>() {
            @Override
            public void onResponse(AapOut out) {
                result[0] = out;
                done.countDown();
            }

            @Override
            public void onFailure(int code, String errorMsg, Throwable t) {
                result[1] = code;
                done.countDown();
            }
        });
        // await returns false on timeout, so a callback that never fires fails here instead of
        // returning an array with both slots null.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result;
    }
}
