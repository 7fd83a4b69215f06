/*
 * Binds five route paths to public methods of one com.syvero.taccount.AccountService instance. For
 * each path it stores a Method, a parameter-name string and a parameter-type string under _METHOD,
 * _AGRS and _TYPES keys. invoke forwards every call, with that table and instance, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_accountservice implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_accountservice() throws Exception {
        // Created once per mirror. Construction fails if AccountService has no accessible
        // no-argument constructor or if any method looked up below is missing.
        original = com.syvero.taccount.AccountService.class.newInstance();
        mapping = new HashMap();

        mapping.put("/openaccountmanagerpage_METHOD", original.getClass().getMethod("openAccountManagerPage", android.content.Context.class, com.solbeto.router.VPromise.class));
        mapping.put("/openaccountmanagerpage_AGRS", "context,promise");
        mapping.put("/openaccountmanagerpage_TYPES", "android.content.Context,com.solbeto.router.VPromise");
        // The route "/geticp" is bound to getAccountSourceList, so this path does not follow the
        // method name.
        mapping.put("/geticp_METHOD", original.getClass().getMethod("getAccountSourceList", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/geticp_AGRS", "keyword,promise");
        mapping.put("/geticp_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getpresettapp_METHOD", original.getClass().getMethod("getPresetTapp", com.solbeto.router.VPromise.class));
        mapping.put("/getpresettapp_AGRS", "promise");
        mapping.put("/getpresettapp_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/accountsettingchanged_METHOD", original.getClass().getMethod("accountSettingChanged"));
        mapping.put("/accountsettingchanged_AGRS", "");
        mapping.put("/accountsettingchanged_TYPES", "");
        mapping.put("/updateaccountdata_METHOD", original.getClass().getMethod("updateAccountData", java.lang.String.class));
        mapping.put("/updateaccountdata_AGRS", "json");
        mapping.put("/updateaccountdata_TYPES", "java.lang.String");

    }

    @Override
    public void invoke(String path, ParamsWrapper param) throws Exception {
        // Dispatches the same way as Mirror_tmail_message: there are no checks here, and
        // exceptions from the delegate propagate.
        ModuleDelegater.invoke(path, param, original, mapping);
    }
}
