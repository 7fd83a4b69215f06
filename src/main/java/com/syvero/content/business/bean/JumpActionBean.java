/*
 * A Serializable holder that pairs one Serializable payload with a String tag, so both travel as
 * one object.
 */
package com.syvero.content.business.bean;

import java.io.Serializable;

/**
 *
 *    作为Action跳转参数，采用Serializable传递对象
 */

public class JumpActionBean implements Serializable{

    /**
     * Typed as Serializable, so only serializable payloads can be stored.
     */
    private Serializable cacheObj;
    private String tag;


    public JumpActionBean(){
    }

    public JumpActionBean(Serializable cacheObj, String tag){
        this.cacheObj = cacheObj;
        this.tag = tag;
    }

    public Serializable getCacheObj() {
        return cacheObj;
    }

    public void setCacheObj(Serializable cacheObj) {
        this.cacheObj = cacheObj;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
