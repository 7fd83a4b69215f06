/*
 * Maps three string routes onto ContentToplineProvider methods. One provider instance is built by
 * reflection, and for each route the shared map stores the Method, the parameter names and the
 * parameter type names. invoke forwards the key, the parameters, the instance and the map to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.content.topline.common.provider.ContentToplineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_topline implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_topline() throws Exception {
    this.original = ContentToplineProvider.class.newInstance();
    this.mapping = new HashMap();
    mapping.put("/init_main_topline_METHOD", original.getClass().getMethod("initMainTopLine", Activity.class));
    String init_main_topline_AGRS="activity";
    mapping.put("/init_main_topline_AGRS", init_main_topline_AGRS);
    String init_main_topline_TYPES="android.app.Activity";
    mapping.put("/init_main_topline_TYPES", init_main_topline_TYPES);
    // The name and type strings list the parameters in the same order as the classes given to
    // getMethod: the Activity first, then the String specialId.
    mapping.put("/special_activity_METHOD", original.getClass().getMethod("openSpecialActivity", Activity.class,String.class));
    String special_activity_AGRS="activity,specialId";
    mapping.put("/special_activity_AGRS", special_activity_AGRS);
    String special_activity_TYPES="android.app.Activity,java.lang.String";
    mapping.put("/special_activity_TYPES", special_activity_TYPES);
    // detail takes two String parameters, so the order "contentId,fileUrl" in the name list is the
    // only record of which is which.
    mapping.put("/detail_METHOD", original.getClass().getMethod("detail", Activity.class,String.class,String.class));
    String detail_AGRS="activity,contentId,fileUrl";
    mapping.put("/detail_AGRS", detail_AGRS);
    String detail_TYPES="android.app.Activity,java.lang.String,java.lang.String";
    mapping.put("/detail_TYPES", detail_TYPES);

  }

  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
