/*
 * Static facade over the app-library and web-app-launch operations: each call builds a fresh
 * GetAppLibrary or OpenWebApp and passes every argument straight through, so no state is kept
 * between calls.
 */
package syvero.com.appmanager.provider;

import android.app.Activity;
import android.support.v4.util.Pair;

import java.util.ArrayList;

import rx.Observable;

import syvero.com.appmanager.business.GetAppLibrary;
import syvero.com.appmanager.business.OpenWebApp;
import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appmanager.utils.OpenAppCallBack;

public class AppManagerProvider {
     /**
      * Returns the GetAppLibrary observable unchanged; pageNum and pageSize are passed on without
      * checking here.
      */
     public static Observable<Pair<MetaBean, String>> getAppLibrary(Activity activity,
                                                                    String applibUrl, int pageNum,
                                                                    int pageSize, ArrayList installAppList,String toonEngine){
         GetAppLibrary getAppLibrary=new GetAppLibrary();
         return  getAppLibrary.getGetAppLibrary(activity,applibUrl,pageNum,pageSize,installAppList,toonEngine);
     }
     /**
      * Results go back through the supplied callback rather than a return value.
      */
     public static void openWebApp(OpenAppCallBack promise, Activity activity, String appUrl,
                                   String appInfo, String appId, String appParams, String userInfo, String token, String publicKeyUrl){
         OpenWebApp openWebApp=new  OpenWebApp();
         openWebApp.openApp(promise,activity,appUrl,appInfo,appId,appParams,userInfo,token,publicKeyUrl);
     }
}
