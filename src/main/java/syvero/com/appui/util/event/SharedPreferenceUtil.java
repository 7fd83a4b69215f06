/*
 * Stores the user's app list and identity ids in two private SharedPreferences files. The app-list
 * JSON is keyed by the id from getUserIdJustForApp, so setMyAppUserId has to run before the list
 * is written or read, or both use the default key. putUserAppDataJson first sends the JSON through
 * AndroidRouter to a backup provider and writes locally on success, or on failure only when
 * allowed. Every write uses apply, which saves to disk asynchronously.
 */
package syvero.com.appui.util.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;

import syvero.com.appui.model.bean.WebAppInfoWithStamp;
import syvero.com.appui.model.bean.WebAppInfoWithStampEditCallback;

public class SharedPreferenceUtil {


    /**
     * Preferences file holding app-list JSON, one entry per saved user id.
     */
    private static final String SP_APPLIBRARY_JSON = "sp_applibrary_json";        //保存我的应用列表的json键名
    private static final String SP_MYAPP_USERID = "sp_myapp_userid";  //我的应用中，保存用户id键名
    private static final String KEY_UID = "my_uid"; //保存用户自己的身份
    /**
     * Holds the JSON list of other ids that AppHelper.isAcountChanged writes and compares.
     */
    private static final String KEY_OTHER_UID = "other_uid"; //保存用户除自己身份之外外被邀请加入的其他机构的身份

    /**
     * 将用户的我的应用列表数据存入文件中
     * 不与备份融合
     */
    public static void putUserAppDataJsonOnly(Context context, WebAppInfoWithStamp webAppInfoWithStamp) {
        // Overwrites the current user's entry without contacting the backup provider.
        String json = new Gson().toJson(webAppInfoWithStamp);
        SharedPreferences sp = context.getSharedPreferences(SP_APPLIBRARY_JSON, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getUserIdJustForApp(context), json);
        editor.apply();
    }

    /**
     * 将用户的我的应用列表数据存入文件中
     * 与备份融合
     */
    public static void putUserAppDataJson(final Context context, final WebAppInfoWithStamp webAppInfoWithStamp, final boolean allowUpdateServerFail, final WebAppInfoWithStampEditCallback callback) {
        String json = new Gson().toJson(webAppInfoWithStamp);
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("json", json);
        // The map carries the context, the JSON and a type code to the backup route.
        map.put("type", 4);
        AndroidRouter.open("toon://BackupProvider/BackupsIPCList", map).returnOnMainThread()
                .call(new Resolve<Boolean>() {
                          @Override
                          public void call(Boolean b) {
                              // The local copy is written only after the backup resolves, and
                              // returnOnMainThread delivers this callback on the main thread.
                              putUserAppDataJsonOnly(context, webAppInfoWithStamp);
                              if (callback != null) {
                                  callback.success();
                              }
                          }
                      },
                        new Reject() {
                            @Override
                            public void call(Exception e) {
                                // On failure the local write happens only when
                                // allowUpdateServerFail is true, while fail() is called in either
                                // case.
                                if (allowUpdateServerFail) {
                                    putUserAppDataJsonOnly(context, webAppInfoWithStamp);
                                }
                                if (callback != null) {
                                    callback.fail();
                                }
                            }
                        }
                );
    }

    /**
     * 获得用户的我的应用列表数据
     */
    public static String getUserAppDataJson(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_APPLIBRARY_JSON, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored for the current user id.
        return sp.getString(getUserIdJustForApp(context), "");
    }

    /**
     * 获取我的应用中保存的用户id
     */
    public static String getUserIdJustForApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_MYAPP_USERID, Context.MODE_PRIVATE);
        return sp.getString(KEY_UID, "");
    }

    /**
     * 将我的应用所使用的用户id保存起来
     */
    public static void setMyAppUserId(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences(SP_MYAPP_USERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_UID, uid);
        editor.apply();
    }

    /**
     * 将我的应用所用的其他用户id保存起来
     */
    public static void setOtherUid(Context context, String uids) {
        SharedPreferences sp = context.getSharedPreferences(SP_MYAPP_USERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_OTHER_UID, uids);
        editor.apply();
    }

    /**
     * 获取我的应用所用的其他用户id
     */
    public static String getOtherUid(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_MYAPP_USERID, Context.MODE_PRIVATE);
        // Returns an empty string when unset, which never equals the non-empty JSON that
        // isAcountChanged compares it with.
        return  sp.getString(KEY_OTHER_UID, "");
    }
}
