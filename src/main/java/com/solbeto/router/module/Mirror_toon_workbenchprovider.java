/*
 * Routes four keys to WorkbenchProvider methods. The constructor creates one provider instance by
 * reflection and records, for each route, the Method and its comma-separated parameter names and
 * type names. invoke passes the key, the parameters, the instance and the map to ModuleDelegater.
 * A lookup that fails in the constructor throws, so no mirror exists with a partly filled map.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toonpro.business.workbench.provider.WorkbenchProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_workbenchprovider implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_workbenchprovider() throws Exception {
    this.original = WorkbenchProvider.class.newInstance();
    this.mapping = new HashMap();
    // The route key is the lower-cased method name; the String after the Activity is named
    // titleName.
    mapping.put("/openappwithtitlename_METHOD", original.getClass().getMethod("openAppWithTitleName", Activity.class,String.class));
    String openappwithtitlenameAGRS="activity,titleName";
    mapping.put("/openappwithtitlename_AGRS", openappwithtitlenameAGRS);
    String openappwithtitlenameTYPES="android.app.Activity,java.lang.String";
    mapping.put("/openappwithtitlename_TYPES", openappwithtitlenameTYPES);
    // Takes two Strings after the Activity, jumpURL then authLevel, and the name list is the only
    // place that records their order.
    mapping.put("/openappwithauthlevel_METHOD", original.getClass().getMethod("openAppWithAuthLevel", Activity.class,String.class,String.class));
    String openappwithauthlevelAGRS="activity,jumpURL,authLevel";
    mapping.put("/openappwithauthlevel_AGRS", openappwithauthlevelAGRS);
    String openappwithauthlevelTYPES="android.app.Activity,java.lang.String,java.lang.String";
    mapping.put("/openappwithauthlevel_TYPES", openappwithauthlevelTYPES);
    // This route and openMyBills below have the same Activity plus String authLevel shape; they
    // differ only in key and target method.
    mapping.put("/openmyaffirs_METHOD", original.getClass().getMethod("openMyAffirs", Activity.class,String.class));
    String openmyaffirsAGRS="activity,authLevel";
    mapping.put("/openmyaffirs_AGRS", openmyaffirsAGRS);
    String openmyaffirsTYPES="android.app.Activity,java.lang.String";
    mapping.put("/openmyaffirs_TYPES", openmyaffirsTYPES);
    mapping.put("/openmybills_METHOD", original.getClass().getMethod("openMyBills", Activity.class,String.class));
    String openmybillsAGRS="activity,authLevel";
    mapping.put("/openmybills_AGRS", openmybillsAGRS);
    String openmybillsTYPES="android.app.Activity,java.lang.String";
    mapping.put("/openmybills_TYPES", openmybillsTYPES);

  }

  /**
   * Each call works with the WorkbenchProvider instance created in the constructor, so any state
   * it keeps persists across routes.
   */
  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
