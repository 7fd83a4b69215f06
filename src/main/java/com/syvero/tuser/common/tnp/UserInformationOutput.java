/*
 * Serializable list of UserInformationInput entries. Its accessors are named getData and setData,
 * while the field itself is commonInfos.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

public class UserInformationOutput implements Serializable{
    private List<UserInformationInput> commonInfos;

    public List<UserInformationInput> getData() {
        return commonInfos;
    }

    public void setData(List<UserInformationInput> data) {
        this.commonInfos = data;
    }
}
