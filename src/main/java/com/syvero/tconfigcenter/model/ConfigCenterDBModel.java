/*
 * Converts between ConfigCenterBean and ControlConfig rows and delegates storage to
 * ConfigCenterDBManager. Writes copy key, value and status into new rows with an empty ext; reads
 * pass the manager's result through unchanged.
 */
package com.syvero.tconfigcenter.model;

import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.contract.IConfigCenterDBModel;
import com.syvero.tconfigcenter.db.entity.ControlConfig;

import java.util.ArrayList;
import java.util.List;

public class ConfigCenterDBModel implements IConfigCenterDBModel{


    @Override
    public void addOrUpdateConfig(List<ConfigCenterBean> groupList) {
        // Null or empty input returns before the database singleton is touched.
        if (groupList == null || groupList.size() <= 0)
            return;

        List<ControlConfig> dataList = new ArrayList<>();
        for (ConfigCenterBean group : groupList) {
            ControlConfig data = new ControlConfig();
            data.setConfigKey(group.getKey());
            data.setConfigValue(group.getValue());
            data.setStatus(group.getStatus());
            data.setExt("");
            dataList.add(data);
        }
        if(dataList.size() > 0) {
            ConfigCenterDBManager.getInstance().addOrUpdateConfigList(dataList);
        }

    }

    @Override
    public List<ConfigCenterBean> getControlConfigValue(List<String> configKeyList){
        List<ConfigCenterBean> configCenterOutputs;
        // Null, not an empty list, comes back for a null or empty key list or a read failure.
        configCenterOutputs = ConfigCenterDBManager.getInstance().getControlConfigValue(configKeyList);
        return configCenterOutputs;
    }

}
