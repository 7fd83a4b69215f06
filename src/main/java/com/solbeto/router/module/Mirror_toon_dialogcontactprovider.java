/*
 * Exposes two dialog routes of a DialogProvider instance. The constructor resolves each Method
 * with its full parameter list and records matching name and type strings, and invoke hands the
 * uri, the parameters, the instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.tcontactcommon.provider.DialogProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_dialogcontactprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_dialogcontactprovider() throws Exception {
        original = DialogProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        // This method takes eleven parameters, with btnRightTextColor listed before
        // btnLeftTextColor even though the button text parameters are listed left then right. The
        // _AGRS and _TYPES strings follow the same order as these classes.
        mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", android.content.Context.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, boolean.class, java.lang.String.class, int.class, int.class, boolean.class, com.solbeto.router.VPromise.class));
        mapping.put("/dialogutils_AGRS", "context,title,message,btnLeftContent,btnRightContent,isNotCancel,hintContent,btnRightTextColor,btnLeftTextColor,isVersionUpdate,promise");
        mapping.put("/dialogutils_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,java.lang.String,int,int,boolean,com.solbeto.router.VPromise");
        // Raw List.class and Map.class are used for the lookup while the type string records
        // List<String>, List<Integer> and Map<Integer,String>, since reflection sees only erased
        // types. OperateDialogConfig is the only parameter type from the provider's own package.
        mapping.put("/dialogoperate_METHOD", original.getClass().getMethod("dialogOperate", android.content.Context.class, java.util.List.class, java.util.List.class, int.class, boolean.class, java.util.Map.class, com.syvero.tcontactcommon.view.dialog.utils.OperateDialogConfig.class, com.solbeto.router.VPromise.class));
        mapping.put("/dialogoperate_AGRS", "context,list,colors,position,isNotCancel,decMap,config,promise");
        mapping.put("/dialogoperate_TYPES", "android.content.Context,java.util.List<java.lang.String>,java.util.List<java.lang.Integer>,int,boolean,java.util.Map<java.lang.Integer,java.lang.String>,com.syvero.tcontactcommon.view.dialog.utils.OperateDialogConfig,com.solbeto.router.VPromise");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
