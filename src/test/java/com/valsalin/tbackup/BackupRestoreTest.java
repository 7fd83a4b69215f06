package com.valsalin.tbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;
import com.valsalin.tbackup.activity.BackupsToPwdCloudActivity;
import com.valsalin.tbackup.activity.RecoverFormPwdCloudActivity;
import com.valsalin.tbackup.activity.UpdateFromPwdCloudActivity;
import com.valsalin.tbackup.constants.Constants;
import com.valsalin.tbackup.net.INetCallBack;
import com.valsalin.tbackup.net.NetService;
import com.valsalin.tbackup.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Backs up the signed-in user's data folder (tbackup.json: type 1 = "tmail") and restores it,
 * through toon://BackupProvider and the password-cloud screen, against the stand-in backup service.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * Set in every test, since each test gets a new Application.
     */
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; signIn does the per-test setup.
        StubServer.start();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Marked mounted so that external-storage paths, such as the backups folder, can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // As on a new start of the app: no user signed in by an earlier test of this JVM stays
        // current, and the backup settings bind afresh to the user saved below.
        UserCommonConfigs.USER_ID = "";
        // The fixed userId 1001 matches the 1001 prefix of the 1001phoenix_system preferences that
        // the cloud tests clear.
        UserSharedPreferenceUtils.getInstance().putUserId("1001");
        UserSharedPreferenceUtils.getInstance().putToken("token-1001");
        SharedPreferencesUtil.getInstance().logout();
    }

    @Test
    public void fileBackupRestoresWhatWasBackedUp() throws Exception {
        writeData("第一版");
        // Routes resolve 0 on success; the empty map passes no options.
        assertEquals(0, route("/backupAllToFile", new HashMap<String, Object>()));
        // Exactly one backup is expected, and its path is what the restore route is given.
        File[] backups = new File(Constants.getBackupsSDPathFromUser()).listFiles();
        assertEquals(1, backups.length);

        writeData("第二版");
        Map<String, Object> params = new HashMap<>();
        params.put("filePath", backups[0].getAbsolutePath());
        // Restoring the first backup over the second version must bring back the first text, which
        // shows the file is replaced.
        assertEquals(0, route("/recoverFormFile", params));
        assertEquals("第一版", readData());
    }

    @Test
    public void cloudBackupRestoresOnlyWithItsPassword() throws Exception {
        writeData("云端备份");
        Map<String, Object> params = new HashMap<>();
        params.put("password", "secret1");
        // The restore must be given this same password.
        assertEquals(0, route("/BackupAll", params));

        // A new device: no local data and no record of earlier restores.
        deleteData();
        // Clearing the per-user preferences removes the record of the backup just made, as on a
        // device that never made it.
        app.getSharedPreferences("1001phoenix_system", Context.MODE_PRIVATE).edit().clear().commit();

        params.put("password", "wrong1");
        // A wrong password resolves -3 and writes nothing: the data file is still absent
        // afterwards.
        assertEquals(-3, route("/RecoverFormCloud", params));
        assertFalse(dataFile().exists());

        params.put("password", "secret1");
        // The right password still restores after a failed try.
        assertEquals(0, route("/RecoverFormCloud", params));
        assertEquals("云端备份", readData());
    }

    @Test
    public void emptyPasswordIsRefusedByRestoreScreen() {
        Activity activity = Robolectric.buildActivity(RecoverFormPwdCloudActivity.class).setup().get();

        // With the field empty the button starts disabled, yet performClick still calls its
        // listener, which is what shows the toast.
        assertFalse(activity.findViewById(R.id.btn_recover_data).isEnabled());
        activity.findViewById(R.id.btn_recover_data).performClick();
        // The screen's own message for an empty password, compared exactly as shown.
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void encryptedBackupRunsOnceTheUpdatePageSucceeds() throws Exception {
        writeData("另一台设备");
        Map<String, Object> params = new HashMap<>();
        params.put("password", "secret1");
        // This backup puts a copy on the server that the screen will then find.
        assertEquals(0, route("/BackupAll", params));
        // This device has no record of that backup, so the cloud copy reads as newer.
        app.getSharedPreferences("1001phoenix_system", Context.MODE_PRIVATE).edit().clear().commit();

        ActivityController<BackupsToPwdCloudActivity> controller = Robolectric.buildActivity(BackupsToPwdCloudActivity.class,
                new Intent(app, BackupsToPwdCloudActivity.class).putExtra("accessType", 2)).setup();
        try {
            Activity activity = controller.get();
            ShadowActivity shadow = shadowOf(activity);
            ((EditText) activity.findViewById(R.id.et_backups_password)).setText("secret2");
            // Clicking with a new password makes the screen find the newer cloud copy and open the
            // update page before it backs up.
            activity.findViewById(R.id.btn_encrypt_backup).performClick();
            final ShadowActivity.IntentForResult[] update = new ShadowActivity.IntentForResult[1];
            // The system's permission request (no component) is passed over.
            await(() -> {
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null) {
                    update[0] = next;
                }
                return update[0] != null;
            });
            assertEquals(UpdateFromPwdCloudActivity.class.getName(), update[0].intent.getComponent().getClassName());

            // Delivering RESULT_OK from the update page lets the screen go on with its backup and
            // finish with OK itself.
            shadow.receiveResult(update[0].intent, Activity.RESULT_OK, null);
            await(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        } finally {
            // Torn down even when an assertion fails, so the activity does not keep running into
            // the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void downloadOfAMissingLinkFailsAndSavesNothing() throws Exception {
        final String[] result = new String[1];
        // The link names a file the server does not have, so the download must end in onFailure.
        NetService.getInstance().downloadFile(StubServer.url("/api.cmicloubback.syvero.com/user/noSuchFile"),
                Constants.getBackupsCloudSDPath(), "missing.zip", new INetCallBack() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        result[0] = "success";
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        result[0] = "failure";
                    }
                });
        await(() -> result[0] != null);
        assertEquals("failure", result[0]);
        // No file is left under the target name after the failure.
        assertFalse(new File(Constants.getBackupsCloudSDPath(), "missing.zip").exists());
    }

    private File dataFile() {
        // The one file that every backup and restore in these tests covers, under the user's
        // backup folder.
        return new File(Constants.getBackupsFilePath(app) + "tmail/chat.db");
    }

    private void writeData(String text) throws Exception {
        // mkdirs comes first because deleteData removes the folder as well.
        dataFile().getParentFile().mkdirs();
        Files.write(dataFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String readData() throws Exception {
        return new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The file goes first, since File.delete removes only an empty folder.
     */
    private void deleteData() {
        dataFile().delete();
        dataFile().getParentFile().delete();
    }

    /** Calls a BackupProvider route and waits for its promise. */
    private Object route(String path, Map<String, Object> params) throws Exception {
        // Resolve fills the array from whichever thread settles the promise; a route that resolved
        // null would look unfinished and make await fail.
        final Object[] result = new Object[1];
        AndroidRouter.open("toon", "BackupProvider", path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                result[0] = value;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    /** Lets the main looper run until the condition holds (the work runs on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 40 ms, about 10 s; the sleep comes before the idle so work finished
        // on another thread can post its result first.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike TUserTestSupport.waitFor, a timeout fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
