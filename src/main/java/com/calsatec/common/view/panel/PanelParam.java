/*
 * A string map of options handed to ListPanel; an "isGridLayout" key with any value switches that
 * panel to a grid.
 */
package com.calsatec.common.view.panel;

import android.text.TextUtils;

import com.calsatec.common.base.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class PanelParam extends BaseBean {
    private Map<String, String> param = new HashMap<String, String>();

    public PanelParam() {
    }

    public String getParamValue(String key) {
        if (TextUtils.isEmpty(key) || !param.containsKey(key)) {
            return null;
        }

        return param.get(key);
    }

    public void putParamValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Putting an empty value removes the key, which is how an option such as grid mode is
        // cleared.
        if (TextUtils.isEmpty(value)) {
            param.remove(key);
        } else {
            param.put(key, value);
        }
    }
}
