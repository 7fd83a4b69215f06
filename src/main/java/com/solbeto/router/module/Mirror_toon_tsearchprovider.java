/*
 * Binds four routes to TSearchProvider methods. The constructor creates the provider reflectively
 * and records, for each route, the Method together with its comma-separated parameter names and
 * type names. Every invoke then passes the key, the caller's ParamsWrapper, the single provider
 * instance and this map to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.search.provider.TSearchProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tsearchprovider implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_tsearchprovider() throws Exception {
    this.original = TSearchProvider.class.newInstance();
    this.mapping = new HashMap();
    // A lookup failure here throws out of the constructor, so no mirror is created if
    // openTSearchActivity(Activity, String) is missing.
    mapping.put("/opentsearchactivity_METHOD", original.getClass().getMethod("openTSearchActivity", Activity.class,String.class));
    String opentsearchactivityAGRS="activity,scene";
    mapping.put("/opentsearchactivity_AGRS", opentsearchactivityAGRS);
    String opentsearchactivityTYPES="android.app.Activity,java.lang.String";
    mapping.put("/opentsearchactivity_TYPES", opentsearchactivityTYPES);
    // The signature is the same as openTSearchActivity (Activity, String scene), so only the route
    // key separates the two calls.
    mapping.put("/showvoicedialog_METHOD", original.getClass().getMethod("showVoiceDialog", Activity.class,String.class));
    String showvoicedialogAGRS="activity,scene";
    mapping.put("/showvoicedialog_AGRS", showvoicedialogAGRS);
    String showvoicedialogTYPES="android.app.Activity,java.lang.String";
    mapping.put("/showvoicedialog_TYPES", showvoicedialogTYPES);
    // The String here is a groupId, not a scene, although its type matches the two routes above.
    mapping.put("/opentgrouppostsearch_METHOD", original.getClass().getMethod("openTGroupPostSearch", Activity.class,String.class));
    String opentgrouppostsearchAGRS="activity,groupId";
    mapping.put("/opentgrouppostsearch_AGRS", opentgrouppostsearchAGRS);
    String opentgrouppostsearchTYPES="android.app.Activity,java.lang.String";
    mapping.put("/opentgrouppostsearch_TYPES", opentgrouppostsearchTYPES);
    // The Activity is the only parameter, so the name and type strings each hold a single entry.
    mapping.put("/opentgroupsearch_METHOD", original.getClass().getMethod("openTGroupSearch", Activity.class));
    String opentgroupsearchAGRS="activity";
    mapping.put("/opentgroupsearch_AGRS", opentgroupsearchAGRS);
    String opentgroupsearchTYPES="android.app.Activity";
    mapping.put("/opentgroupsearch_TYPES", opentgroupsearchTYPES);

  }

  /**
   * Forwards without any check, so every key is handled inside ModuleDelegater.
   */
  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
