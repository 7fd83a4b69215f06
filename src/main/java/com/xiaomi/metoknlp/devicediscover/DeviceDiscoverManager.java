/*
 * Runs a one-way device discovery through stages 0 to 4, filling one shared ReportBuilder with
 * model, system info, MAC, LAN and WAN addresses, connectivity stats and real IPs, then passing
 * its JSON to the context as a ResultSink. attach must run before advanceState, since
 * reportDeviceInfo reads the listener and sendResult casts the context. A call at stage 0 reports
 * device info and starts scanning. A call at stage 1 runs on into the real-IP fetch, and a call at
 * stage 3 cancels that fetch and emits the result.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.ResultSink;
import com.xiaomi.metoknlp.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscoverManager {

    private ConnectivityMonitor watcher;
    private ConnectivityListener listener;

    private Context context;

    Object lock = new Object();
    int stage = 0;
    ReportBuilder reporter = new ReportBuilder();

    private static DeviceDiscoverManager instance;

    private static String baseUrl;
    /**
     * Example: with ips {A:x, B:y, C:z}, current network A and local network B, realIp becomes x,
     * B is dropped and the other IPs are [x, z]. The stage advances only if some entry remains.
     */
    private void applyRealIps(HashMap ips) {

        if (ips == null) {
            return;
        }

        String currentNetwork = DeviceIdentity.getCurrentNetwork(context);

        if (reporter != null && currentNetwork != null) {
            reporter.setCurrentNetwork(currentNetwork);
            if (ips.containsKey(currentNetwork)) {
                reporter.setRealIp((String) ips.get(currentNetwork));
            }
        }

        String other = DeviceIdentity.getLocalNetwork(context);
        if (other != null && ips.containsKey(other)) {
            ips.remove(other);
        }

        if (reporter != null && ips.size() > 0) {
            reporter.setOtherRealIps(new ArrayList(ips.values()));

            advanceState();
         }
    }

    public static DeviceDiscoverManager getInstance() {
        if (instance == null) {
            instance = new DeviceDiscoverManager();
        }

        return instance;
    }

    Handler handler = new MessageHandler2(this);

    /**
     * The context kept here is later cast to ResultSink in sendResult, so it must implement that
     * interface.
     */
    public void attach(Context c) {

        context = c;

        listener = new ConnectivityListener(this);
        watcher = new ConnectivityMonitor(c);
        watcher.start();

        watcher.setListener(listener);
    }

    public void detach() {

        // Nulling the watcher makes a second detach a no-op; the context, stage and report are
        // kept.
        if (watcher != null) {
            watcher.stop();
            watcher.release();

            watcher = null;
        }

        listener = null;
    }

    private void startMonitoring() {
        ScanScheduler.schedule(context, handler, 0);
    }

    private void reportDeviceInfo() {

        String mac = DeviceIdentity.getMacAddress(this.context);
        String lan = DeviceIdentity.getAddress(this.context, 2);
        String wan = DeviceIdentity.getAddress(this.context, 1);

        // If any address is missing, the report is left unfilled, but advanceState still moves on
        // to monitoring.
        if (mac != null && lan != null && wan != null && reporter != null) {

            reporter.setModel(Build.MODEL)
                    .setSystemInfo(com.xiaomi.metoknlp.common.SystemInfo.getInfo())
                    .setMac(mac).setLanAddress(lan).setWanAddress(wan)
                    .setPrimaryStat(listener.getPrimaryStat()).setSecondaryStat(listener.getSecondaryStat());
        }
    }

    private void resumeAdvance() {
        advanceState();
    }

    RealIpFetchTask fetchTask;

    // Moves the discovery one stage further on each call
    void advanceState() {

        // While the SDK is disabled the stage is not changed, so a later call resumes from the
        // same stage.
        if (SdkConfig.getInstance().isEnabled() == false) {
            return;
        }

        switch (stage) {
            case 0:{
                stage = 1;

                reportDeviceInfo();

                if (reporter != null) {
                    startMonitoring();
                }
                break;
            }
            // Stage 1 does not wait: resumeAdvance re-enters with stage 2, so one call ends at
            // stage 3 with the fetch started.
            case 1:
                stage = 2;

                resumeAdvance();
                break;
            case 2:{

                stage = 3;

                fetchRealIp();

                break;
            }

            // Needs the fetchTask set in stage 2. Stage 4 matches no case, so later calls do
            // nothing.
            case 3:{

                stage = 4;

                fetchTask.cancel(true);
                fetchTask = null;

                sendResult();

            }
        }
    }

    public void pause() {
        if (watcher != null) {
            watcher.pause();
        }
    }

   private void sendResult() {
        // Only emits at stage 4, which is set just before the call in advanceState.
        if (stage == 4) {
            if (reporter != null) {

                String js = reporter.build().toJson().toString();
                ((ResultSink)context).onResult(js);
            }
        }
   }

    private void fetchRealIp() {

        fetchTask = new RealIpFetchTask(this);

        baseUrl = SdkConfig.getInstance().getServerUrl();
        StringBuffer url = new StringBuffer(baseUrl);
        url.append("/api/v2/realip");

        fetchTask.execute(new String[]{url.toString()});
    }
}
