/*
 * Makes four DialogProvider methods callable by path through a lookup table. The constructor
 * creates one DialogProvider and, for each method, stores three entries under a lowercase path
 * such as '/dialogutils'. The reflected Method goes under the '_METHOD' suffix, the
 * comma-separated parameter names under '_AGRS', and the comma-separated parameter type names
 * under '_TYPES'. invoke passes the path, the wrapped parameters, that single provider and the
 * whole table to ModuleDelegater. The table is filled in full before any call can reach it, and
 * construction fails with an exception if any listed signature is not a public method of
 * DialogProvider.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.syvero.tcardcommon.provider.DialogProvider;
import com.syvero.tcardcommon.view.dialog.utils.OperateDialogConfig;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <Dialog模块对外提供的方法>
 */
public final class Mirror_toon_dialogprovider implements IMirror {
    /**
     * The one provider object that invoke hands to ModuleDelegater on every call; it is created
     * once in the constructor and shared by all paths.
     */
    private final Object original;
    /**
     * Raw map with mixed values: java.lang.reflect.Method objects under keys ending in '_METHOD',
     * and plain comma-separated Strings under keys ending in '_AGRS' and '_TYPES'.
     */
    private final HashMap mapping;

    public Mirror_toon_dialogprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor and rethrows whatever that
        // constructor throws, so a failure here stops the mirror from being built.
        original = DialogProvider.class.newInstance();
        mapping = new HashMap();

        String dialogUtilsMETHOD = "/dialogutils_METHOD";
        // getMethod matches the exact public signature, with primitives written as boolean.class
        // and int.class. The eleven Class arguments line up one-to-one, in order, with the eleven
        // names and eleven type names stored next, ending with VPromise.
        mapping.put(dialogUtilsMETHOD, original.getClass().getMethod("dialogUtils", Context.class, String.class,
            String.class, String.class, String.class, boolean.class, String.class, int.class, int.class, boolean.class, VPromise.class));
        String dialogUtilsAGRS = "/dialogutils_AGRS";
        String dialogUtilsValue = "context,title,message,btnLeftContent,btnRightContent,isNotCancel,hintContent,btnRightTextColor,btnLeftTextColor,isVersionUpdate,promise";
        mapping.put(dialogUtilsAGRS, dialogUtilsValue);
        String dialogUtilsTYPES = "/dialogutils_TYPES";
        String dialogUtilsTypeValue = "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,java.lang.String,int,int,boolean,com.solbeto.router.VPromise";
        mapping.put(dialogUtilsTYPES, dialogUtilsTypeValue);
        String dialogOperateMETHOD = "/dialogoperate_METHOD";
        mapping.put(dialogOperateMETHOD, original.getClass().getMethod("dialogOperate", Context.class,
            List.class, List.class, int.class, boolean.class, Map.class, OperateDialogConfig.class, VPromise.class));
        String dialogOperateAGRS = "/dialogoperate_AGRS";
        String dialogOperateValue = "context,list,colors,position,isNotCancel,decMap,config,promise";
        mapping.put(dialogOperateAGRS, dialogOperateValue);
        String dialogOperateTYPES = "/dialogoperate_TYPES";
        // The type names keep generic arguments such as List<Integer> and Map<Integer,String>. The
        // getMethod lookup above cannot see these, because it matches only the raw List and Map
        // classes.
        String dialogOperateTypeValue = "android.content.Context,java.util.List<java.lang.String>,java.util.List<java.lang.Integer>,int,boolean,java.util.Map<java.lang.Integer,java.lang.String>,com.syvero.tcardcommon.view.dialog.utils.OperateDialogConfig,com.solbeto.router.VPromise";
        mapping.put(dialogOperateTYPES, dialogOperateTypeValue);

        String dialogDividerOperateMETHOD = "/dialogdivideroperate_METHOD";
        mapping.put(dialogDividerOperateMETHOD, original.getClass().getMethod("dialogDividerOperate", Context.class, List.class, int.class,
            boolean.class, OperateDialogConfig.class, VPromise.class));
        String dialogDividerOperateAGRS = "/dialogdivideroperate_AGRS";
        String dialogDividerOperateValue = "context,list,position,isNotCancel,config,promise";
        mapping.put(dialogDividerOperateAGRS, dialogDividerOperateValue);
        String dialogDividerOperateTYPES = "/dialogdivideroperate_TYPES";
        String dialogDividerOperateTypeValue = "android.content.Context,java.util.List<java.lang.String>,int,boolean,com.syvero.tcardcommon.view.dialog.utils.OperateDialogConfig,com.solbeto.router.VPromise";
        mapping.put(dialogDividerOperateTYPES, dialogDividerOperateTypeValue);

        String circularBeadDialogMETHOD = "/circularbeaddialog_METHOD";
        // Eight parameters here (Context, three Strings, two ints, a boolean, VPromise) match the
        // eight names and eight type names that follow; adding a parameter means editing all three
        // entries together.
        mapping.put(circularBeadDialogMETHOD, original.getClass().getMethod("circularBeadDialog", Context.class,
                String.class, String.class, String.class, int.class,
                int.class, boolean.class, VPromise.class));
        String circularBeadDialogAGRS = "/circularbeaddialog_AGRS";
        String circularBeadDialogValue = "context,title,btnRightText,btnLeftText,btnRightTextColor,btnLeftTextColor,isNotCancel,promise";
        mapping.put(circularBeadDialogAGRS, circularBeadDialogValue);
        String circularBeadDialogTYPES = "/circularbeaddialog_TYPES";
        String circularBeadDialogTypeValue = "android.content.Context,java.lang.String,java.lang.String,java.lang.String," +
                "int,int,boolean,com.solbeto.router.VPromise";
        mapping.put(circularBeadDialogTYPES, circularBeadDialogTypeValue);
    }

    /**
     * Does no checking of its own: resolving the path against mapping and calling the provider are
     * both left to ModuleDelegater.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
