/*
 * Binds three dialog routes to ViewProvider methods. It creates the provider once by reflection
 * and stores, per route, the Method, its parameter names and its parameter type names in one map.
 * invoke forwards the route key, the caller's ParamsWrapper, the instance and that map to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.syvero.toon.view.bean.DialogBean;
import com.syvero.toon.view.bean.DialogOperateBean;
import com.syvero.toon.view.bean.DialogWheelDateBean;
import com.syvero.toon.view.provider.ViewProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_viewprovider implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_viewprovider() throws Exception {
    this.original = ViewProvider.class.newInstance();
    this.mapping = new HashMap();
    // Each route takes a Context, a route-specific bean class and a VPromise, in that order, and
    // the name and type strings list them in the same order.
    mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", Context.class,DialogBean.class,VPromise.class));
    String dialogutilsAGRS="context,dialogBean,promise";
    mapping.put("/dialogutils_AGRS", dialogutilsAGRS);
    String dialogutilsTYPES="android.content.Context,com.syvero.toon.view.bean.DialogBean,com.solbeto.router.VPromise";
    mapping.put("/dialogutils_TYPES", dialogutilsTYPES);
    // Renaming a bean class means changing both the getMethod argument and the fully qualified
    // name in the type string, since the two are written separately.
    mapping.put("/dialogoperate_METHOD", original.getClass().getMethod("dialogOperate", Context.class,DialogOperateBean.class,VPromise.class));
    String dialogoperateAGRS="context,operateBean,promise";
    mapping.put("/dialogoperate_AGRS", dialogoperateAGRS);
    String dialogoperateTYPES="android.content.Context,com.syvero.toon.view.bean.DialogOperateBean,com.solbeto.router.VPromise";
    mapping.put("/dialogoperate_TYPES", dialogoperateTYPES);
    // The bean class is the only difference from the two routes above; its parameter is named
    // wheelDateBean.
    mapping.put("/dialogwheeldate_METHOD", original.getClass().getMethod("dialogWheelDate", Context.class,DialogWheelDateBean.class,VPromise.class));
    String dialogwheeldateAGRS="context,wheelDateBean,promise";
    mapping.put("/dialogwheeldate_AGRS", dialogwheeldateAGRS);
    String dialogwheeldateTYPES="android.content.Context,com.syvero.toon.view.bean.DialogWheelDateBean,com.solbeto.router.VPromise";
    mapping.put("/dialogwheeldate_TYPES", dialogwheeldateTYPES);

  }

  /**
   * Forwards the key unchanged to ModuleDelegater, together with the instance and map built above.
   */
  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
