/*
 * Exposes a backup provider's public methods to the router under fixed path strings. The
 * constructor creates one provider instance reflectively and fills a map in which each path gets
 * three entries: the _METHOD suffix holds the java.lang.reflect.Method, _AGRS holds a
 * comma-separated list of parameter names, and _TYPES holds the matching comma-separated type
 * names. invoke does no work of its own. It passes the requested uri and parameters, together with
 * the instance and the map, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.valsalin.tbackup.provider.BackupProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_backupprovider implements IMirror {
    /**
     * Target object for every route of this mirror; it is created once in the constructor, so all
     * routes share the same instance and whatever state it holds for the mirror's lifetime.
     */
    private final Object original;
    /**
     * Keyed by route path plus a _METHOD, _AGRS or _TYPES suffix. Values are Method objects for
     * the first suffix and strings for the other two, which is why the value type is Object.
     */
    private final HashMap<String, Object> mapping;

    /**
     * Any failure aborts construction. Class.newInstance needs an accessible no-argument
     * constructor and rethrows whatever that constructor throws. Each getMethod call throws
     * NoSuchMethodException if the provider lacks a public method with exactly the listed
     * parameter classes, so renaming or retyping a provider method breaks this mirror when it is
     * created.
     */
    public Mirror_toon_backupprovider() throws Exception {
        original = BackupProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        // Lookup goes through the runtime class of the instance, so inherited public methods are
        // found too. The names in _AGRS and the types in _TYPES appear in the same order as the
        // getMethod parameter classes; keep all three in step when editing a route.
        mapping.put("/backupstocloud_METHOD", original.getClass().getMethod("backupsToCloud", android.content.Context.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/backupstocloud_AGRS", "context,type,password,promise");
        mapping.put("/backupstocloud_TYPES", "android.content.Context,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/backups_METHOD", original.getClass().getMethod("backups", android.content.Context.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/backups_AGRS", "context,type,promise");
        mapping.put("/backups_TYPES", "android.content.Context,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/backupall_METHOD", original.getClass().getMethod("backupAll", android.content.Context.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/backupall_AGRS", "context,password,promise");
        mapping.put("/backupall_TYPES", "android.content.Context,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/backupalltofile_METHOD", original.getClass().getMethod("backupAllToFile", android.content.Context.class, com.solbeto.router.VPromise.class));
        mapping.put("/backupalltofile_AGRS", "context,promise");
        mapping.put("/backupalltofile_TYPES", "android.content.Context,com.solbeto.router.VPromise");
        // The route is /recoverformcloud and the method is RecoverFormCloud, and here password
        // precedes type, whereas /backupstocloud lists type before password.
        mapping.put("/recoverformcloud_METHOD", original.getClass().getMethod("RecoverFormCloud", android.content.Context.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/recoverformcloud_AGRS", "context,password,type,promise");
        mapping.put("/recoverformcloud_TYPES", "android.content.Context,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/recover_METHOD", original.getClass().getMethod("recover", android.content.Context.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/recover_AGRS", "context,password,type,promise");
        mapping.put("/recover_TYPES", "android.content.Context,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/recoverformfile_METHOD", original.getClass().getMethod("recoverFormFile", android.content.Context.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/recoverformfile_AGRS", "context,filePath,promise");
        mapping.put("/recoverformfile_TYPES", "android.content.Context,java.lang.String,com.solbeto.router.VPromise");
        // The int parameter is matched by int.class, so the _TYPES string names the primitive int
        // rather than java.lang.Integer; /recoveripclist and /setbackupmode follow the same
        // pattern.
        mapping.put("/backupsipclist_METHOD", original.getClass().getMethod("backupsIPCList", android.content.Context.class, java.lang.String.class, int.class, com.solbeto.router.VPromise.class));
        mapping.put("/backupsipclist_AGRS", "context,json,type,promise");
        mapping.put("/backupsipclist_TYPES", "android.content.Context,java.lang.String,int,com.solbeto.router.VPromise");
        // The path and the method name diverge here: /recoveripclist resolves to reciverIPCList,
        // so searching for the path text will not find the provider method.
        mapping.put("/recoveripclist_METHOD", original.getClass().getMethod("reciverIPCList", android.content.Context.class, int.class, com.solbeto.router.VPromise.class));
        mapping.put("/recoveripclist_AGRS", "context,type,promise");
        mapping.put("/recoveripclist_TYPES", "android.content.Context,int,com.solbeto.router.VPromise");
        // Likewise, /getbackmodel resolves to getBackupMode, the getter paired with the
        // /setbackupmode route below.
        mapping.put("/getbackmodel_METHOD", original.getClass().getMethod("getBackupMode", android.content.Context.class, com.solbeto.router.VPromise.class));
        mapping.put("/getbackmodel_AGRS", "context,promise");
        mapping.put("/getbackmodel_TYPES", "android.content.Context,com.solbeto.router.VPromise");
        mapping.put("/setbackupmode_METHOD", original.getClass().getMethod("setBackupMode", android.content.Context.class, int.class, com.solbeto.router.VPromise.class));
        mapping.put("/setbackupmode_AGRS", "context,mode,promise");
        mapping.put("/setbackupmode_TYPES", "android.content.Context,int,com.solbeto.router.VPromise");
        mapping.put("/delback_METHOD", original.getClass().getMethod("delBack", android.content.Context.class, com.solbeto.router.VPromise.class));
        mapping.put("/delback_AGRS", "context,promise");
        mapping.put("/delback_TYPES", "android.content.Context,com.solbeto.router.VPromise");
        mapping.put("/backupsmodeselect_METHOD", original.getClass().getMethod("backupsModeSelect", android.content.Context.class, com.solbeto.router.VPromise.class));
        mapping.put("/backupsmodeselect_AGRS", "context,promise");
        mapping.put("/backupsmodeselect_TYPES", "android.content.Context,com.solbeto.router.VPromise");
        mapping.put("/getbackupupdate_METHOD", original.getClass().getMethod("getBackupUpdate", android.content.Context.class, com.solbeto.router.VPromise.class));
        mapping.put("/getbackupupdate_AGRS", "context,promise");
        mapping.put("/getbackupupdate_TYPES", "android.content.Context,com.solbeto.router.VPromise");
        // The three open...Activity routes take an Activity and int request values instead of a
        // Context and a VPromise, unlike every earlier route in this map.
        mapping.put("/openupdatefrompwdcloudactivity_METHOD", original.getClass().getMethod("openUpdateFromPwdCloudActivity", android.app.Activity.class, int.class, int.class));
        mapping.put("/openupdatefrompwdcloudactivity_AGRS", "activity,accessType,requestCode");
        mapping.put("/openupdatefrompwdcloudactivity_TYPES", "android.app.Activity,int,int");
        mapping.put("/openrecoverformpwdcloudactivity_METHOD", original.getClass().getMethod("openRecoverFormPwdCloudActivity", android.app.Activity.class, int.class, int.class));
        mapping.put("/openrecoverformpwdcloudactivity_AGRS", "activity,accessType,requestCode");
        mapping.put("/openrecoverformpwdcloudactivity_TYPES", "android.app.Activity,int,int");
        mapping.put("/openrecoverformsdfileactivity_METHOD", original.getClass().getMethod("openRecoverFormSDFileActivity", android.app.Activity.class, int.class));
        mapping.put("/openrecoverformsdfileactivity_AGRS", "activity,requestCode");
        mapping.put("/openrecoverformsdfileactivity_TYPES", "android.app.Activity,int");

    }

    /**
     * Holds no logic of its own. Nothing is caught here, so any exception ModuleDelegater throws
     * reaches the caller.
     */
    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
