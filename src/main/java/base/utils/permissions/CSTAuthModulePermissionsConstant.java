/*
 * Shared permission names and permission result codes. The string constants name the Android
 * permissions, one of them as a literal launcher permission string. The int constants are the
 * results reported for those permissions: DENIED and GRANTED mirror PackageManager, and NOT_FOUND
 * adds a third value.
 */
package base.utils.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

/**US:
 * Description:权限常量值
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public interface CSTAuthModulePermissionsConstant {

    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String CALL_PHONE = Manifest.permission.CALL_PHONE;
    String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    String WRITE_CONTACT = Manifest.permission.WRITE_CONTACTS;
    String READ_CONTACT = Manifest.permission.READ_CONTACTS;
    String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    String CAMERA = Manifest.permission.CAMERA;
    String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    String SEND_SMS = Manifest.permission.SEND_SMS;
    String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;
    String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;
    /**CN:
     * Description:权限结果返回值
     */
    int DENIED = PackageManager.PERMISSION_DENIED;//未授权

    int GRANTED = PackageManager.PERMISSION_GRANTED;//已授权
    /**
     * -2 stays apart from PackageManager's 0 (granted) and -1 (denied), so a missing result can't
     * be mistaken for either one.
     */
    int NOT_FOUND = -2;
}
