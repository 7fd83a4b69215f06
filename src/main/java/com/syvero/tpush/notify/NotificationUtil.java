/*
 * Decides whether a push message can be shown and, if so, posts it as a system notification for
 * the target package. showNotification looks up the target app, checks its notification permission
 * with isNotificationEnabled, and records the outcome on the message through setHandleResult. It
 * then builds the notification from the message fields and the app icon, which toBitmap converts.
 * The tap action is a broadcast of ACTION_NOTIFY back to this app, carrying the whole message. On
 * Android O and later it also creates a channel and a channel group before posting.
 */
package com.syvero.tpush.notify;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.app.NotificationChannelGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tpush.ipc.TPMessage;
import com.syvero.tpush.util.PushConstant;
import com.syvero.tpush.util.PushHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stateless static helpers; the two constants name the hidden AppOpsManager method and field that
 * are looked up by reflection.
 */
public final class NotificationUtil {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 检测通知是否打开
     **/
    public static boolean isNotificationEnabled(Context context, ApplicationInfo appInfo) {
        // Reflection is used because checkOpNoThrow and OP_POST_NOTIFICATION are not public API,
        // so both are resolved at run time.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String pkg = appInfo.packageName;
        int uid = appInfo.uid;
        // Below KITKAT the check is skipped and notifications count as enabled.
        boolean isOpened = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the argument passed to get is ignored and the value
                // comes from the class.
                int value = (int)opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled, so an ignored, errored or default mode
                // reports false.
                return ((Integer)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)
                        == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Reached only when one of the reflective steps threw, so a failed lookup is treated
            // as notifications being off.
            isOpened = false;
        }
        return isOpened;
    }

    /**
     * Opens the general system settings screen, not a notification-specific page, on every SDK
     * level this checks.
     */
    public static void gotoNotificationSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Either posts the notification or returns early, and always leaves a handle result on the
     * message first, so callers can read why nothing was shown.
     */
    public static void showNotification(Context context, TPMessage message) {
        ApplicationInfo appInfo = PushHelper.getJumpAppInfo(context, message.getPackageName());
        if(appInfo == null){
            message.setHandleResult(PushConstant.HANDLE_RESULT_INVALID_PKG);
            Log.e("Notification", "can't find package "+message.getPackageName());
            return;
        }
        // The permission checked is the target app's, found by its uid and package name, not the
        // permission of this process.
        if(!isNotificationEnabled(context, appInfo)){
            message.setHandleResult(PushConstant.HANDLE_RESULT_SHOW_FORBID);
            Log.e("Notification", " package "+appInfo.packageName + " 's notification switch has been forbidden");
            return;
        }
        message.setHandleResult(PushConstant.HANDLE_RESULT_NORMAL);
        // The large icon is the target app's own launcher icon, converted to a Bitmap because
        // setLargeIcon needs one.
        Drawable drawable = appInfo.loadIcon(context.getPackageManager());
        Bitmap largeIcon = toBitmap(drawable);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(message.getTitle())
                .setContentText(message.getPayload())
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setTicker(message.getTicker())
                .setSmallIcon(PushHelper.getSmallIcon(context, message.getPackageName()))
                .setLargeIcon(largeIcon)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // The condition means LOLLIPOP and later; an empty category is replaced by the package
        // name and written back onto the message.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
            if(TextUtils.isEmpty(message.getCategory())){
                message.setCategory(message.getPackageName());
            }
            builder.setCategory(message.getCategory());
        }
        //自定义声音
        if(!TextUtils.isEmpty(message.getSoundUri())){
            // A sound URI that fails to parse is logged and skipped, and the notification still
            // posts without it.
            try {
                builder.setSound(Uri.parse(message.getSoundUri()));
            }catch (Exception e){
                e.printStackTrace();
                Log.e("Notification", "invalid sound uri "+ message.getSoundUri());
            }
        }
        //自定义通知方式,-1时选择全部
        int type = message.getNotifyType();
        // -1 turns on every default; any other value is treated as a bit mask of DEFAULT_SOUND
        // (1), DEFAULT_VIBRATE (2) and DEFAULT_LIGHTS (4), so type 5 gives sound plus lights.
        if(type == -1){
            builder.setDefaults(Notification.DEFAULT_ALL);
        }else{
            int defaultConfig = 0;
            if ((type & Notification.DEFAULT_SOUND) != 0) {
                defaultConfig |= Notification.DEFAULT_SOUND;
            }
            if ((type & Notification.DEFAULT_VIBRATE) != 0) {
                defaultConfig |= Notification.DEFAULT_VIBRATE;
            }
            if ((type & Notification.DEFAULT_LIGHTS) != 0) {
                defaultConfig |= Notification.DEFAULT_LIGHTS;
            }
            // A mask with none of those bits set, such as 0 or 8, leaves the builder's defaults
            // untouched.
            if(defaultConfig != 0)
                builder.setDefaults(defaultConfig);
        }
        Intent nIntent = new Intent(PushConstant.ACTION_NOTIFY);
        nIntent.setPackage(context.getPackageName());
        nIntent.putExtra(PushConstant.EXTRA_MESSAGE, message);
        // notifyId serves as the request code, so each id gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is posted again.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, message.getNotifyId(), nIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Each notify id gets its own channel, so the channel settings below apply to that one
            // notification.
            String channelId = String.valueOf(message.getNotifyId());
            NotificationChannel channel = new NotificationChannel(channelId, context.getPackageName(),
                    NotificationManager.IMPORTANCE_HIGH);
            //配置通知渠道的属性
            channel.setDescription(message.getDescription());
            channel.setGroup(message.getPackageName());
            // A badge shows only when the message targets this app itself.
            channel.setShowBadge(context.getPackageName().equals(message.getPackageName()));
            //设置震动方式
            channel.enableVibration((type & Notification.DEFAULT_VIBRATE) != 0);
            //设置指示灯
            channel.enableLights(true);
            // The group must exist before a channel that names it is created, so the group is
            // registered first.
            notificationManager.createNotificationChannelGroup(
                    new NotificationChannelGroup(message.getPackageName(), message.getPackageName()));
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }
        // Posting with the same id replaces any earlier notification that has that id.
        notificationManager.notify(message.getNotifyId(), builder.build());
    }

    /**
     * Returns the bitmap a BitmapDrawable already holds; any other drawable is drawn onto a new
     * ARGB_8888 bitmap.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 when the drawable has no natural
        // size, so each is clamped to at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
