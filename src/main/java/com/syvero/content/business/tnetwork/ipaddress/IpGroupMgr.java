/*
 * Process-wide registry that maps a domain to its IpGroup. addIPGroup replaces any existing group
 * for that domain, which picks a new random start and drops the current pass. getIPByDomain
 * returns an empty string for an unknown domain and null for a known domain with an empty list;
 * the two-argument form maps both to the given default.
 */
package com.syvero.content.business.tnetwork.ipaddress;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IpGroupMgr {
    //获取cardToken的服务地址
    public static final String GET_CARD_TOKEN_SERVER = "/user/getCardToken";

    //用于对外的操作的单例
    private static volatile IpGroupMgr mInstance;

    /**
     * ConcurrentHashMap rejects null keys, so a null domain throws NullPointerException on put or
     * get.
     */
    private ConcurrentHashMap<String, IpGroup> mAllIpGroups = new ConcurrentHashMap<>();

    private IpGroupMgr() {
    }

    /**
     * Double-checked locking on a volatile field creates at most one instance even under
     * concurrent first calls.
     */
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
     * 添加一组
     */
    public void addIPGroup(String domain, List<String> ipList) {
        IpGroup ipg = new IpGroup(ipList);
        mAllIpGroups.put(domain, ipg);
    }

    public IpGroup getGroup(String domain) {
        IpGroup ipg = mAllIpGroups.get(domain);
        return ipg;
    }

    public String getIPByDomain(String domain) {
        String ip = "";
        IpGroup ipg = mAllIpGroups.get(domain);
        if (ipg != null) {
            ip = ipg.getCurrentIp();
        }
        return ip;
    }

    public String getIPByDomain(String domain, String defAddress) {
        String ip = getIPByDomain(domain);
        if (TextUtils.isEmpty(ip)) {
            // Covers both the empty string for an unknown domain and null from an empty group.
            ip = defAddress;
        }
        return ip;
    }
}
