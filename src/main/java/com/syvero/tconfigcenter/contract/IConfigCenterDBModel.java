/*
 * Contract for saving fetched config entries locally and reading them back by config key.
 */
package com.syvero.tconfigcenter.contract;

import com.syvero.tconfigcenter.bean.ConfigCenterBean;

import java.util.List;

public interface IConfigCenterDBModel {

    void addOrUpdateConfig(List<ConfigCenterBean> groupList);

    List<ConfigCenterBean> getControlConfigValue(List<String> configKeyList);
}
