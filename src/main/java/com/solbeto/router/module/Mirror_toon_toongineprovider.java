/*
 * Exposes a fixed set of ToongineProvider methods under string routes, so callers can reach them
 * by key rather than by a direct reference. The constructor creates one provider instance by
 * reflection and fills a map with three entries per route: the Method under "_METHOD", the
 * comma-separated parameter names under "_AGRS" and the comma-separated parameter type names under
 * "_TYPES". invoke hands the route key, the caller's parameters, that instance and the map to
 * ModuleDelegater, so every call through this mirror works with the same provider object.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toongine.adapter.provider.ToongineProvider;
import com.syvero.toongine.common.OpenAppInfo;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.Map;

public final class Mirror_toon_toongineprovider implements IMirror {
  /**
   * Created once by Class.newInstance through the public no-argument constructor, and passed to
   * ModuleDelegater on every invoke.
   */
  private final Object original;

  /**
   * Raw map that mixes Method values with String values; it is filled only in the constructor.
   */
  private final HashMap mapping;

  public Mirror_toon_toongineprovider() throws Exception {
    this.original = ToongineProvider.class.newInstance();
    this.mapping = new HashMap();
    // getMethod finds only public methods whose parameter types match exactly and throws
    // NoSuchMethodException otherwise. A renamed or retyped provider method therefore makes this
    // constructor fail, not a later call.
    mapping.put("/openappattoongine_METHOD", original.getClass().getMethod("openAppAtToongine", Activity.class,OpenAppInfo.class));
    String openappattoongineAGRS="activity,info";
    mapping.put("/openappattoongine_AGRS", openappattoongineAGRS);
    String openappattoongineTYPES="android.app.Activity,com.syvero.toongine.common.OpenAppInfo";
    mapping.put("/openappattoongine_TYPES", openappattoongineTYPES);
    // The route "/shareback" is not derived from openBackAppAtToongine, so the key and the method
    // name must be edited separately.
    mapping.put("/shareback_METHOD", original.getClass().getMethod("openBackAppAtToongine", Activity.class,String.class));
    String sharebackAGRS="activity,params";
    mapping.put("/shareback_AGRS", sharebackAGRS);
    String sharebackTYPES="android.app.Activity,java.lang.String";
    mapping.put("/shareback_TYPES", sharebackTYPES);
    mapping.put("/scanqrcodeback_METHOD", original.getClass().getMethod("openScanQRCodeBackAppAtToongine", Activity.class,String.class));
    String scanqrcodebackAGRS="activity,params";
    mapping.put("/scanqrcodeback_AGRS", scanqrcodebackAGRS);
    String scanqrcodebackTYPES="android.app.Activity,java.lang.String";
    mapping.put("/scanqrcodeback_TYPES", scanqrcodebackTYPES);
    mapping.put("/gettoonginever_METHOD", original.getClass().getMethod("getToongineVer", Activity.class));
    String gettoongineverAGRS="activity";
    mapping.put("/gettoonginever_AGRS", gettoongineverAGRS);
    String gettoongineverTYPES="android.app.Activity";
    mapping.put("/gettoonginever_TYPES", gettoongineverTYPES);
    mapping.put("/gettoonginebuild_METHOD", original.getClass().getMethod("getToongineBuild", Activity.class));
    String gettoonginebuildAGRS="activity";
    mapping.put("/gettoonginebuild_AGRS", gettoonginebuildAGRS);
    String gettoonginebuildTYPES="android.app.Activity";
    mapping.put("/gettoonginebuild_TYPES", gettoonginebuildTYPES);
    // Generic arguments are erased at runtime, so the lookup uses the raw Map class while the type
    // string keeps the full parameterised form.
    mapping.put("/setopenextraappinfo_METHOD", original.getClass().getMethod("setOpenInsideAppInfo", Map.class));
    String setopenextraappinfoAGRS="openMap";
    mapping.put("/setopenextraappinfo_AGRS", setopenextraappinfoAGRS);
    String setopenextraappinfoTYPES="java.util.Map<java.lang.String,java.lang.Object>";
    mapping.put("/setopenextraappinfo_TYPES", setopenextraappinfoTYPES);
    // reload takes no parameters, so getMethod gets no types.
    mapping.put("/reload_METHOD", original.getClass().getMethod("reload"));
    String reloadAGRS="";
    mapping.put("/reload_AGRS", reloadAGRS);
    String reloadTYPES="";
    mapping.put("/reload_TYPES", reloadTYPES);

  }

  /**
   * The key is forwarded unchanged; this class does no lookup of its own.
   */
  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
