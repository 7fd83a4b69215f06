/*
 * Routes two keys to ToplineProvider methods. It builds one provider instance by reflection, plus
 * a map holding each route's Method, parameter names and parameter type names, and invoke passes
 * both to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.content.topline.provider.ToplineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toplineprovider implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_toplineprovider() throws Exception {
    this.original = ToplineProvider.class.newInstance();
    this.mapping = new HashMap();
    // Both parameters after the Activity are Strings, so they are told apart only by their order:
    // contentId, then fileUrl.
    mapping.put("/opennewsdetail_METHOD", original.getClass().getMethod("openNewsDetail", Activity.class,String.class,String.class));
    String opennewsdetailAGRS="activity,contentId,fileUrl";
    mapping.put("/opennewsdetail_AGRS", opennewsdetailAGRS);
    String opennewsdetailTYPES="android.app.Activity,java.lang.String,java.lang.String";
    mapping.put("/opennewsdetail_TYPES", opennewsdetailTYPES);
    mapping.put("/openspecialactivity_METHOD", original.getClass().getMethod("openSpecialActivity", Activity.class,String.class));
    String openspecialactivityAGRS="activity,specialId";
    mapping.put("/openspecialactivity_AGRS", openspecialactivityAGRS);
    String openspecialactivityTYPES="android.app.Activity,java.lang.String";
    mapping.put("/openspecialactivity_TYPES", openspecialactivityTYPES);

  }

  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
