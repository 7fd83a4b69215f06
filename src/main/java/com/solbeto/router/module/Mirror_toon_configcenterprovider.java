/*
 * Makes a config-center provider callable by path. One reflectively created instance and a map
 * giving each path its Method, parameter names and parameter types are both handed to
 * ModuleDelegater on invoke.
 */
package com.solbeto.router.module;

import com.syvero.tconfigcenter.provider.ConfigCenterProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_configcenterprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_configcenterprovider() throws Exception {
        original = ConfigCenterProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        // initConfigCenterDB and getTabConfigData take no parameters, so their name and type
        // entries are empty strings.
        mapping.put("/initconfigcenterdb_METHOD", original.getClass().getMethod("initConfigCenterDB"));
        mapping.put("/initconfigcenterdb_AGRS", "");
        mapping.put("/initconfigcenterdb_TYPES", "");
        mapping.put("/getlistappconfig_METHOD", original.getClass().getMethod("getListAppConfig", com.solbeto.router.VPromise.class));
        mapping.put("/getlistappconfig_AGRS", "promise");
        mapping.put("/getlistappconfig_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getcontrolconfigvalue_METHOD", original.getClass().getMethod("getControlConfigValue", java.util.List.class));
        mapping.put("/getcontrolconfigvalue_AGRS", "configKeys");
        // The type string keeps the generic argument String, while the lookup on the line above
        // uses the raw List.class, because reflection matches only on the erased type.
        mapping.put("/getcontrolconfigvalue_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/gettabconfigdata_METHOD", original.getClass().getMethod("getTabConfigData"));
        mapping.put("/gettabconfigdata_AGRS", "");
        mapping.put("/gettabconfigdata_TYPES", "");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
