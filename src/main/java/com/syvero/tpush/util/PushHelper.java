/*
 * Resolves the targets a notification needs: the application info of the package, the intent that
 * runs when a tapped message is acted on, the small icon, and the first push receiver declared in
 * this package. getJumpIntent picks its intent by the message's notify jump value. That value is
 * filled from the "notify_effect" attach entry. It then copies the remaining attach entries into
 * the intent as extras.
 */
package com.syvero.tpush.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tpush.TPushReceiver;
import com.syvero.tpush.ipc.TPMessage;

import java.net.URISyntaxException;
import java.util.List;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();
    private static final String SMALL_ICON_NAME = "push_small";
    private static final String LARGE_ICON_NAME = "push";
    //返回本包内第一个receiver
    private static TPushReceiver getPushReceiver(Context context) {
        Intent intent = new Intent(PushConstant.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        TPushReceiver receiver = null;
        try{
            List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER);
            ResolveInfo resolveInfo = null;
            if(resolveInfos != null) {
                for (ResolveInfo tempInfo : resolveInfos) {
                    // Only the first receiver belonging to this package is used, even if the query
                    // returns several.
                    if ((tempInfo.activityInfo != null) && (tempInfo.activityInfo.packageName.equals(context.getPackageName()))){
                        resolveInfo = tempInfo;
                        break;
                    }
                }
            }
            if(resolveInfo != null){
                String receiverClassName = resolveInfo.activityInfo.name;
                receiver = (TPushReceiver)Class.forName(receiverClassName).newInstance();
            }
        }catch (Exception exception){
            Log.e(TAG, exception.toString());
        }

        return receiver;
    }

    /**
     * An empty package name means this app; an unknown package gives null, which showNotification
     * reports as an invalid package.
     */
    public static ApplicationInfo getJumpAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try{
            if (TextUtils.isEmpty(packageName)) {
                appInfo = context.getApplicationInfo();
            } else {
                PackageInfo info =pm.getPackageInfo(
                        packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if(info != null) {
                    appInfo = info.applicationInfo;
                }
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Returns null when the required URI is empty, or when the launch intent or parsed URI cannot
     * be obtained.
     */
    public static Intent getJumpIntent(Context context, TPMessage message) {
        Intent intent = null;
        switch (message.getNotifyJump()) {
            // 1 opens the launcher activity of the target package.
            case 1:
                PackageManager pm = context.getPackageManager();
                intent = pm.getLaunchIntentForPackage(message.getPackageName());
                if(intent != null)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            // 2 parses an intent: URI and then narrows it. The selector and the URI-grant flags
            // are cleared, and the intent is pinned to the message's package.
            case 2:
                String intent_uri = message.getIntentUrl();
                if(TextUtils.isEmpty(intent_uri)){
                    Log.e(TAG, "intent_uri is empty,cant't jump");
                    return null;
                }
                try {
                    intent = Intent.parseUri(intent_uri,Intent.URI_INTENT_SCHEME);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(!TextUtils.isEmpty(message.getPackageName())){
                        ComponentName component = intent.getComponent();
                        // An explicit component from a different package is dropped, so the intent
                        // can only resolve inside the target package.
                        if(component != null && !message.getPackageName().equals(component.getPackageName())){
                            intent.setComponent(null);
                        }
                        intent.setPackage(message.getPackageName());
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            // 3 opens the web URI with ACTION_VIEW, for whichever app handles it.
            case 3:
                String web_uri = message.getWebUrl();
                if(TextUtils.isEmpty(web_uri)){
                    Log.e(TAG, "web_uri is empty,cant't jump");
                    return null;
                }
                Uri uri = Uri.parse(web_uri);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            // Any other value, including 0, falls back to the launcher activity, the same as 1.
            default:
                //打开lanucher
                Log.e(TAG, "notify_effect value is not right,just open lanucher");
                PackageManager pm2 = context.getPackageManager();
                intent = pm2.getLaunchIntentForPackage(message.getPackageName());
                if(intent != null)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extras come from the attach map after checkMessage has removed its reserved keys.
        if (intent != null && message.getAttach() != null && message.getAttach().size() > 0) {
            for (String key : message.getAttach().keySet()) {
                intent.putExtra(key, message.getAttach().get(key));
            }
        }
        return intent;
    }
    /**
     * Looks up the drawable named "push_small" in the given package's namespace. It uses this
     * context's resources, and 0 means not found.
     */
    public static int getSmallIcon(Context context, String packageName){
        int push_smallIcon = 0;
        try {
            Resources res = context.getResources();
            if(res != null) {
                push_smallIcon = res.getIdentifier(SMALL_ICON_NAME, "drawable", packageName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

      return push_smallIcon;
    }

}
