/*
 * Bridges FileModule's file calls: file info, deletion, opening a document and listing files. The
 * constructor creates the module and resolves all four public methods once, and invoke passes each
 * call to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public final class Mirror_file_ extends TNModule {

    private final Object original = com.syvero.toongine.nativeapi.modle.FileModule.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_file_() throws Exception{

        //方法名到模块方法的映射
        mapping.put("getFileInfo_METHOD", original.getClass().getMethod("getFileInfo",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // Each lookup needs the exact four-parameter public signature; one missing method makes
        // the constructor throw, and none of the file calls can run.
        mapping.put("deleteFile_METHOD", original.getClass().getMethod("deleteFile",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("openDocument_METHOD", original.getClass().getMethod("openDocument",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // Reached through handler names whose middle segment is "file", for example
        // "x_file_getFileList".
        mapping.put("getFileList_METHOD", original.getClass().getMethod("getFileList",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, mapping, original, params);
    }

}
