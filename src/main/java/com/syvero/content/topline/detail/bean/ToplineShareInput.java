/*
 * Request input for share info, carrying the object id and tab code. Its domain is the first IP
 * that HttpDns resolves for the headline API host instead of the host name itself.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.content.business.router.share.params.AGetShareInfoInput;
import com.syvero.tdns.HttpDns;

public class ToplineShareInput extends AGetShareInfoInput {
    private String objId;
    private String tabCode;

    public ToplineShareInput() {
    }
    public ToplineShareInput(String objId, String tabCode) {
        this.objId = objId;
        this.tabCode = tabCode;
    }
    /**
     * The lookup runs again on every call, because nothing is cached in this class.
     */
    @Override
    public String getDomain() {
        // 通过HttpDns解析域名
        return HttpDns.firstIp("api.headline.example");
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }
}
