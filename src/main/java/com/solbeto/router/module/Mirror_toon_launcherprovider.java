/*
 * Exposes five routes into one LauncherProvider instance through Method handles resolved once at
 * construction, and invoke forwards each call, with the instance and the route table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.phoenix.provider.LauncherProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_launcherprovider implements IMirror {

    private final Object original = LauncherProvider.class.newInstance();
    // per route path: the target Method (_METHOD), its parameter names (_AGRS) and parameter types (_TYPES)
    private final HashMap mapping = new java.util.HashMap();

    public Mirror_toon_launcherprovider() throws Exception {
        mapping.put("/unregister_METHOD", original.getClass().getMethod("unregister",android.app.Activity.class));
        mapping.put("/unregister_AGRS","activity");
        mapping.put("/unregister_TYPES","android.app.Activity");

        // unregister is overloaded for Activity and Context. "/unregisterforcontext" picks the
        // Context version and "/unregister" the Activity one, since getMethod matches exact
        // parameter classes.
        mapping.put("/unregisterforcontext_METHOD", original.getClass().getMethod("unregister",android.content.Context.class));
        mapping.put("/unregisterforcontext_AGRS","context");
        mapping.put("/unregisterforcontext_TYPES","android.content.Context");

        // The second parameter is VPromise from the router package, so this lookup succeeds only
        // while the provider declares exactly (Activity, VPromise).
        mapping.put("/initconfigmainactivity_METHOD", original.getClass().getMethod("initConfigMainActivity",android.app.Activity.class,com.solbeto.router.VPromise.class));
        mapping.put("/initconfigmainactivity_AGRS","activity,promise");
        mapping.put("/initconfigmainactivity_TYPES","android.app.Activity,com.solbeto.router.VPromise");

        mapping.put("/backups_METHOD", original.getClass().getMethod("backups",android.app.Activity.class));
        mapping.put("/backups_AGRS","activity");
        mapping.put("/backups_TYPES","android.app.Activity");

        mapping.put("/recover_METHOD", original.getClass().getMethod("recover",android.app.Activity.class));
        mapping.put("/recover_AGRS","activity");
        mapping.put("/recover_TYPES","android.app.Activity");

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper wrapper) throws Exception {
        // As in the other mirrors, all argument handling and the actual reflective call happen in
        // ModuleDelegater, using the table built above.
        ModuleDelegater.invoke(methodName,wrapper,original,mapping);
    }
}
