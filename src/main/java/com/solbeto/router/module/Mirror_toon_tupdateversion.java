/*
 * Exposes TUpdateVersionProvider.checkVersion under the single route "/checkversion". The
 * constructor creates the provider reflectively and records its Method, parameter name and
 * parameter type, and invoke forwards them to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.tupdateversion.provider.TUpdateVersionProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tupdateversion implements IMirror {
  private final Object original;

  private final HashMap mapping;

  public Mirror_toon_tupdateversion() throws Exception {
    this.original = TUpdateVersionProvider.class.newInstance();
    this.mapping = new HashMap();
    // If checkVersion(Activity) is missing or its signature changes, getMethod throws and
    // constructing this mirror fails.
    mapping.put("/checkversion_METHOD", original.getClass().getMethod("checkVersion", Activity.class));
    String checkversionAGRS="activity";
    mapping.put("/checkversion_AGRS", checkversionAGRS);
    String checkversionTYPES="android.app.Activity";
    mapping.put("/checkversion_TYPES", checkversionTYPES);

  }

  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
