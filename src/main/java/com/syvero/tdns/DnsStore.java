/*
 * Fills an in-memory domain cache from a local file copy and a server refresh, and acts only when
 * the cache is empty. A saved copy is parsed at once and its version is sent to the server; with
 * no copy, the thread waits for the network answer. A successful answer is parsed into the cache
 * and written back to the file for the next cold start. The class-level lock makes concurrent
 * callers queue, so later ones find the cache already filled.
 */
package com.syvero.tdns;

import com.google.gson.Gson;
import com.syvero.tdns.entitys.Domain;
import com.syvero.tdns.entitys.Router;
import com.syvero.tdns.net.NetCallback;
import com.syvero.tdns.utils.ALog;
import com.syvero.tdns.utils.Condition;
import com.syvero.tdns.utils.FileReaderWirter;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class DnsStore {

    static synchronized void tryGetHttpDns(final Map<String, Domain> dnsCache, final String httpDnsLocalPath) {
        if (dnsCache.size() <= 0) {
            String localData = "";
            File file = new File(httpDnsLocalPath);
            if (file.exists()) {
                localData = FileReaderWirter.readToString(httpDnsLocalPath);
            }
            final String[] version = {"0"};
            CountDownLatch latch1;
            // A count of 1 makes await block until a callback fires; a count of 0 lets it return
            // at once while the refresh still completes in the background.
            if (Condition.isEmpty(localData)) {
                latch1 = new CountDownLatch(1);
            } else {
                latch1 = new CountDownLatch(0);
                version[0] = parseJson(localData, dnsCache);
            }
            final CountDownLatch finalLatch = latch1;
            try {
                DnsModule.newInstance().requestBasicRouter(version[0], new NetCallback<String>() {
                    @Override
                    public void onResponse(String o) {
                        if (!Condition.isEmpty(o)) {
                            parseJson(o, dnsCache);
                            FileReaderWirter.writeToString(httpDnsLocalPath, o);
                        }
                        finalLatch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable throwable) {
                        finalLatch.countDown();
                        ALog.e("HttpDns", String.format(Locale.getDefault(), "requestBasicRouter fail. errorCode = %d, errorMsg = %s", errorCode, errorMsg), throwable);
                    }
                });
                // An interrupt here is swallowed, and the method returns with whatever the cache
                // holds.
                finalLatch.await();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Adds one entry per key across all maps in the domain list, and a later duplicate key
     * replaces an earlier one. Any failure is logged and "0" is returned, though entries added
     * before the failure stay in the cache.
     */
    private static String parseJson(String content, Map<String, Domain> dnsCache) {
        String version = "0";
        try {
            Router router = new Gson().fromJson(content, Router.class);
            List<Map<String, List<String>>> domain = router.getDomain();
            for (Map<String, List<String>> map : domain) {
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    dnsCache.put(entry.getKey(), new Domain(entry.getKey(), entry.getValue()));
                }
            }
            version = router.getVersion();
        } catch (Exception e) {
            ALog.e("DnsStore", "parseJson fail.", e);
        }
        return version;
    }
}
