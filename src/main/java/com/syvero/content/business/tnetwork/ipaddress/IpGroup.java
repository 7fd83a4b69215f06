/*
 * Round-robin selector over the IP list of one domain, starting at a random index. getCurrentIp
 * returns the selected IP and marks it as the start of a pass. nextIp advances cyclically and
 * returns null when it would come back to that mark, so a run of failures tries each other IP
 * once.
 */
package com.syvero.content.business.tnetwork.ipaddress;

import java.util.List;
import java.util.Random;

/**
 * 针对域名的group
 */
public final class IpGroup {
    /**
     * 每次从注册中取得的列表
     */
    private List<String> mIpList;
    /**
     * Stays -1 for a null or empty list, in which case both getters always return null.
     */
    private int availableIndex = -1;
    private int flagIndex = -1;

    /**
     * 列表非空时随机选取一个起始ip
     */
    IpGroup(List<String> ipList) {
        this.mIpList = ipList;
        if (mIpList != null && mIpList.size() > 0) {
            flagIndex = availableIndex = new Random().nextInt(mIpList.size());
        }
    }

    public String getCurrentIp() {
        String ip = null;
        if (availableIndex > -1) {
            // Moving the mark here restarts the pass, so after an IP works the next run of
            // failures again covers the whole list.
            flagIndex = availableIndex;
            ip = mIpList.get(availableIndex);
        }
        return ip;
    }

    /**
     * 错误之后，获取下一个ip
     */
    public String nextIp() {
        if (availableIndex > -1) {
            // With 3 IPs and a mark of 1, successive calls return index 2, then 0, then null,
            // because (0+1)%3 equals the mark.
            int temp = (availableIndex + 1) % mIpList.size();
            //如果更新后的索引和之前的索引相等，说明一轮已经遍历
            //返回null表示没有可用的IP
            if (temp != flagIndex) {
                availableIndex = temp;
                return mIpList.get(availableIndex);
            }
        }
        return null;
    }

    public List<String> getIps(){
        // Returns the same list reference given to the constructor.
        return mIpList;
    }

}
