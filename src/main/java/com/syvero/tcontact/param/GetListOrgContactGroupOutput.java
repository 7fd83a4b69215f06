/*
 * Holds a list of OrgContactGroupInfo entries and a version string, with no logic beyond
 * accessors.
 */
package com.syvero.tcontact.param;

import com.syvero.tcontact.db.entity.OrgContactGroupInfo;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class GetListOrgContactGroupOutput implements IRouter {

    private List<OrgContactGroupInfo> resultList;
    private String version;

    /**
     * The accessor pair is named data while the backing field is resultList.
     */
    public List<OrgContactGroupInfo> getData() {
        return resultList;
    }

    public void setData(List<OrgContactGroupInfo> data) {
        this.resultList = data;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
