package com.syvero.content.business.oldeditor;

import java.util.List;

/**
 * Content handed to the view: the ordered block list, the permission type (1 unless set) and an
 * optional location.
 */
public class RichEditContentBean {
    private List<ContentBean> beanList;
    private int permissionType = 1;
    private TrendsLocation location;

    public List<ContentBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ContentBean> beanList) {
        this.beanList = beanList;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public TrendsLocation getLocation() {
        return location;
    }

    public void setLocation(TrendsLocation location) {
        this.location = location;
    }
}
