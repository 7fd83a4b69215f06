/*
 * Process-wide registry that maps a domain to its IpGroup. The single instance is created lazily
 * with double-checked locking on a volatile field, and the concurrent map lets threads add and
 * read groups at the same time.
 */
package com.syvero.tcontactnetwork.ipaddress;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IpGroupMgr {
    private ConcurrentHashMap<String, IpGroup> mAllIpGroups = new ConcurrentHashMap<>();
    private IpGroupMgr() {
    }
    private static volatile IpGroupMgr mInstance;

    public static IpGroupMgr getInstance() {
        if (mInstance == null) {
            synchronized (IpGroupMgr.class) {
                if (mInstance == null) {
                    mInstance = new IpGroupMgr();
                }
            }
        }
        return mInstance;
    }


    /**
     * A new group with a fresh random start replaces any earlier group for the same domain.
     */
    public void addIPGroup(String domain, List<String> ipList) {
        IpGroup ipg = new IpGroup(ipList);
        this.mAllIpGroups.put(domain, ipg);
    }

    public IpGroup getGroup(String domain) {
        return mAllIpGroups.get(domain);
    }

    public String getIPByDomain(String domain) {
        IpGroup ipg = mAllIpGroups.get(domain);
        // An unknown domain gives an empty string and a group with no IPs gives null; a read also
        // resets that group's rotation mark.
        return ipg != null ? ipg.getCurrentIp() : "";
    }

    public String getIPByDomain(String domain, String defAddress) {
        String address = getIPByDomain(domain);
        // TextUtils.isEmpty treats both empty and null as missing, so either case falls back to
        // defAddress.
        if (TextUtils.isEmpty(address)) {
            address = defAddress;
        }
        return address;
    }
}
