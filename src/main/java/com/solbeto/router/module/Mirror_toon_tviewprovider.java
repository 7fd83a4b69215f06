/*
 * Binds two dialog routes to TViewProvider methods. One provider instance is created reflectively,
 * and for each route the map holds the Method, the parameter names and the parameter type names.
 * invoke hands the key, the parameters, the instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.toon.view.provider.TViewProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tviewprovider implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_tviewprovider() throws Exception {
    this.original = TViewProvider.class.newInstance();
    this.mapping = new HashMap();
    // Both methods take a Context rather than an Activity, then a dialog bean, then a VPromise.
    // getMethod needs these exact declared classes, so a lookup with Activity.class in first place
    // would throw.
    mapping.put("/commondialogs_METHOD", original.getClass().getMethod("commonDialogs", Context.class,TCommonDialogBean.class,VPromise.class));
    String commondialogsAGRS="context,commonBean,promise";
    mapping.put("/commondialogs_AGRS", commondialogsAGRS);
    String commondialogsTYPES="android.content.Context,com.syvero.toon.view.bean.TCommonDialogBean,com.solbeto.router.VPromise";
    mapping.put("/commondialogs_TYPES", commondialogsTYPES);
    // Only the bean class and its name differ from the route above; it is TOperateDialogBean,
    // recorded as operateBean.
    mapping.put("/operatedialogs_METHOD", original.getClass().getMethod("operateDialogs", Context.class,TOperateDialogBean.class,VPromise.class));
    String operatedialogsAGRS="context,operateBean,promise";
    mapping.put("/operatedialogs_AGRS", operatedialogsAGRS);
    String operatedialogsTYPES="android.content.Context,com.syvero.toon.view.bean.TOperateDialogBean,com.solbeto.router.VPromise";
    mapping.put("/operatedialogs_TYPES", operatedialogsTYPES);

  }

  /**
   * Every call reaches the single TViewProvider instance created in the constructor.
   */
  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
