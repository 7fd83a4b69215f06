/*
 * Holds one domain's IP list and rotates through it from a random start index. getCurrentIp
 * returns the current entry and marks it as the start of a round. nextIp advances one entry at a
 * time until it would come back to that mark.
 */
package com.syvero.tcontactnetwork.ipaddress;

import java.util.List;
import java.util.Random;

public final class IpGroup {
    private List<String> mIpList;
    private int          availableIndex = -1;
    private int          flagIndex      = -1;

    IpGroup(List<String> ipList) {
        this.mIpList = ipList;
        if (mIpList == null || mIpList.size() <= 0) {
            return;
        }
        availableIndex = new Random().nextInt(mIpList.size());
        flagIndex = availableIndex;
    }

    public String getCurrentIp() {
        if (availableIndex <= -1) {
            return null;
        }
        flagIndex = availableIndex;
        return mIpList.get(availableIndex);
    }

    public String nextIp() {
        if (availableIndex <= -1) {
            return null;
        }
        // With three IPs and the mark at 1, calls return index 2, then 0, then null because 1 is
        // reached; a one-entry list returns null at once.
        int temp = (availableIndex + 1) % mIpList.size();
        if (temp == flagIndex) {
            return null;
        } else {
            availableIndex = temp;
            return mIpList.get(temp);
        }
    }

    public List<String> getIps() {
        return mIpList;
    }
}
