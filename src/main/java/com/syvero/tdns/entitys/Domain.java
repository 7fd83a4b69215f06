/*
 * Holds one domain name and its address list. next() rotates through the list, and first() and
 * next() record the address they hand out as currentIp.
 */
package com.syvero.tdns.entitys;

import java.util.List;

public class Domain {

    private int pc;

    private String currentIp;
    private String domain;
    private List<String> ips;


    public Domain(String domain, List<String> ips) {
        this.domain = domain;
        this.ips = ips;
    }

    public String next(){
        String next = "";
        if(ips.size() > 0){
            synchronized (this){
                // The wrap check runs before the read, under the instance lock. With ips [a, b],
                // calls return a, b, a.
                if(pc > ips.size() - 1){
                    pc = 0;
                }
                next = ips.get(pc);
                pc++;
            }
        }
        currentIp = next;
        return next;
    }

    public List<String> getIpList(){
        // Returns the list given to the constructor, not a copy.
        return this.ips;
    }

    public String first(){
        String ip;
        if (ips == null) {
            ip = "";
        } else {
            ip = ips.get(0);
            currentIp = ip;
        }
        return ip;
    }

    public String getDomain() {
        return domain;
    }

    public String getCurrentIp() {
        return currentIp;
    }
}
