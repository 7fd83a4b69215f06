/*
 * Holds a staff list result for one tree: its id, the StaffInfoBean entries and a version string,
 * laid out like the department and tree outputs.
 */
package com.syvero.tcontact.param;

import com.syvero.tcontact.bean.StaffInfoBean;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class GetListStaffInfoOutput implements IRouter {
    private String treeId;
    /**
     * Stays null unless set; the getter returns the same list reference.
     */
    private List<StaffInfoBean> outputList;
    private String version;

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public List<StaffInfoBean> getOutputList() {
        return outputList;
    }

    public void setOutputList(List<StaffInfoBean> outputList) {
        this.outputList = outputList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
