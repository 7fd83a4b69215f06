/*
 * Route table that binds five lower-case paths to public methods of one AppProvider instance.
 * ModuleDelegater reads the three entries per path to build the arguments and make the call.
 */
package com.solbeto.router.module;

import com.syvero.app.provider.AppProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_appprovider implements IMirror {

    /**
     * Initialised before the constructor body runs, so the getMethod lookups below can use it;
     * newInstance needs a reachable no-arg constructor, and any failure aborts the whole table.
     */
    private final Object original = AppProvider.class.newInstance();
    // per route path: the target Method (_METHOD), its parameter names (_AGRS) and parameter types (_TYPES)
    private final HashMap mapping = new java.util.HashMap();

    public Mirror_toon_appprovider() throws Exception {
        // getMethod matches exact public parameter classes. If the provider's signature changes,
        // this throws NoSuchMethodException and every route of this host is rejected, because
        // CPromise caches only tables that were built successfully.
        mapping.put("/getregisteredapplist_2_METHOD", original.getClass().getMethod("getRegisteredAppList",java.lang.String.class,java.lang.String.class,int.class,com.syvero.forum.bean.OrgAdminEntity.class));
        mapping.put("/getregisteredapplist_2_AGRS","feedId,comId,onlyChat,entity");
        // Only the class part of each _TYPES entry is consulted, and only to spot VPromise or
        // Resolve parameters; argument conversion uses the Method's own generic types. A missing
        // int onlyChat becomes 0.
        mapping.put("/getregisteredapplist_2_TYPES","java.lang.String,java.lang.String,int,com.syvero.forum.bean.OrgAdminEntity");

        mapping.put("/addregisteredapplist_METHOD", original.getClass().getMethod("addRegisteredAppList",com.syvero.forum.bean.TNPAddRegisteredAppList.class));
        mapping.put("/addregisteredapplist_AGRS","inputForm");
        mapping.put("/addregisteredapplist_TYPES","com.syvero.forum.bean.TNPAddRegisteredAppList");

        mapping.put("/deleteregisteredapp_METHOD", original.getClass().getMethod("deleteRegisteredApp",com.syvero.forum.bean.TNPDeleteRegisterAppInput.class));
        mapping.put("/deleteregisteredapp_AGRS","inputForm");
        mapping.put("/deleteregisteredapp_TYPES","com.syvero.forum.bean.TNPDeleteRegisterAppInput");

        mapping.put("/openappdisplay_METHOD", original.getClass().getMethod("openAppDisplay",android.app.Activity.class,java.io.Serializable.class));
        mapping.put("/openappdisplay_AGRS","activity,info");
        mapping.put("/openappdisplay_TYPES","android.app.Activity,java.io.Serializable");

        mapping.put("/getlistinputpanelapp_METHOD", original.getClass().getMethod("getListInputPanelApp",com.syvero.panel.bean.TNPGetInputPanelAppInput.class,com.calsatec.common.base.callback.TmailModelListener.class));
        mapping.put("/getlistinputpanelapp_AGRS","inputForm,modelListener");
        // The listener's generic argument keeps its inner commas; the delegater splits only at
        // top-level commas, so this stays two entries.
        mapping.put("/getlistinputpanelapp_TYPES","com.syvero.panel.bean.TNPGetInputPanelAppInput,com.calsatec.common.base.callback.TmailModelListener<java.util.List<com.syvero.panel.bean.TNPGetInputPanelAppOutForm>>");

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper wrapper) throws Exception {
        ModuleDelegater.invoke(methodName,wrapper,original,mapping);
    }
}
