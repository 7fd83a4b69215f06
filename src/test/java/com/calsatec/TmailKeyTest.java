/*
 * Drives the tmail key screens end to end on one launched app per test. A user gets a tmail on the
 * register screen and saves its private key either to the local backup zip or to the clipboard.
 * The user is then moved to a fresh device state, where the tmail is restored from that backup or
 * from the pasted key. deviceUser sets the signed-in tuid and its per-user backUp folder,
 * newDevice logs out and wipes that folder, and importScreen walks from the register screen to the
 * import choice. Tests compare the privkey.txt read by myKey before and after the restore, so the
 * key must be read before newDevice deletes it.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.params;
import static com.calsatec.MessageJobsTest.resolved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calsatec.module.TmailInitManager;
import com.calsatec.module.view.RegisterActivity;
import com.calsatec.module.view.SavePrivateKeyFragment;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.sdk.message.UserTamil;
import com.email.t.message.R;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tutils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import stubserver.StubServer;

/**
 * A tmail's key: saved after getting the tmail (SavePrivateKeyFragment), and on a new device the tmail restored
 * (RestoreTmailFragment) from the saved backup file or from the copied key typed in (SelectImportPrivateKeyFragment,
 * KeyInputFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class TmailKeyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * One AppHost per test instance. main remembers the launched main screen, so the app is
     * launched only on the first deviceUser call of a test.
     */
    private final AppHost host = new AppHost();
    private Activity main;
    private File backUp;
    /**
     * The key read right after saving, kept because newDevice deletes the file it came from.
     */
    private String savedKey;

    /** The signed-in user on this device, its tmail data set up by the app's tmail init with its key folder. */
    private void deviceUser(String tuid) throws Exception {
        // Logs out before the new tuid is stored and its tmail data initialized, so every call
        // starts from the same signed-out state.
        resolved("/appAccountLogout", null);
        SharedPreferencesUtil.getInstance().setObject("tuid", tuid);
        // Key folder per tuid under the app's files dir, e.g. u-5201 gives files/u-5201/backUp;
        // myKey reads beneath it.
        backUp = new File(RuntimeEnvironment.getApplication().getFilesDir(), tuid + "/backUp");
        // userId drops the first two characters of the tuid: u-5201 gives 5201, the same id passed
        // to signIn below.
        new TmailInitManager().initTmailData(RuntimeEnvironment.getApplication(),
                "{\"keyPath\":\"" + backUp + "\",\"userId\":\"" + tuid.substring(2) + "\"}");
        // Only the first call in a test launches the app; newDevice calls this again with main
        // already set, so the running app is reused.
        if (main == null) {
            AppStartJobsTest.signIn(tuid.substring(2));
            host.launch();
            main = host.run(15000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
        }
    }

    private Activity registerScreen() throws Exception {
        // Opens the register route with the main screen as context, an empty keyPath and isFinish
        // false, then waits until the register screen shows its name field.
        AndroidRouter.open("tmail://message/openRegisterActivity", params("context", main, "keyPath", "", "isFinish", false)).call();
        return host.run(10000, a -> a instanceof RegisterActivity && a.findViewById(R.id.et_input_user_name) != null);
    }

    /** The tmail got on the register screen; the save key screen that follows it. */
    private Activity getTmail(String tuid, String name) throws Exception {
        deviceUser(tuid);
        Activity register = registerScreen();
        ((EditText) register.findViewById(R.id.et_input_user_name)).setText(name);
        Activity save = null;
        // Taps up to four times, waiting up to 5 s after each tap for a screen with the local save
        // button; that wait keeps taps more than a second apart.
        for (int i = 0; i < 4 && (save == null || save.findViewById(R.id.tv_save_private_key_local) == null); i++) {
            // the screen drops a tap on the button within a second of the last tap on it (NoticeFastClickUtils)
            register.findViewById(R.id.rv_get_user_tmail).performClick();
            save = host.run(5000, a -> a != null && a.findViewById(R.id.tv_save_private_key_local) != null);
        }
        return save;
    }

    /** The same user on a new device: no tmail in its store, no key folder; the saved backup file stays. */
    private void newDevice(String tuid) throws Exception {
        resolved("/appAccountLogout", null);
        // Prepares tmail data for u-5200, a tuid none of these tests sign in with, before the key
        // folder is deleted and the user set up again.
        new TmailInitManager().prepareTmail(RuntimeEnvironment.getApplication(), "u-5200", "", false);
        FileUtils.deleteAllFiles(backUp.getPath());
        deviceUser(tuid);
    }

    /** On the register screen: restore the tmail, its address typed, and choose how to import its key. */
    private Activity importScreen(String tmail) throws Exception {
        registerScreen().findViewById(R.id.ll_restore_tmail).performClick();
        Activity restore = host.run(10000, a -> a.findViewById(R.id.et_input_tmail) != null);
        ((EditText) restore.findViewById(R.id.et_input_tmail)).setText(tmail);
        // Picks the import option by its visible text, then waits for the screen that offers the
        // local import button.
        AppHost.tapText(restore, "导入私钥文件");
        return host.run(10000, a -> a.findViewById(R.id.tv_local_import_key) != null);
    }

    private static List<String> myTmails() throws InterruptedException {
        List<String> mine = new ArrayList<>();
        for (Object tmail : (List<?>) resolved("/getMyTmailList", params("tmailType", 0))) {
            mine.add(((UserTamil) tmail).getTmail());
        }
        return mine;
    }

    /**
     * Reads backUp/tmail/<tuid>/<tmail>/privkey.txt as UTF-8; Files.readAllBytes throws if the
     * file is missing, which fails the test.
     */
    private String myKey(String tuid, String tmail) throws Exception {
        return new String(Files.readAllBytes(new File(backUp, "tmail/" + tuid + "/" + tmail + "/privkey.txt").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void theKeySavedLocallyIsInTheBackupFile() throws Exception {
        Activity save = getTmail("u-5201", "gale");

        save.findViewById(R.id.tv_save_private_key_local).performClick();

        // ShadowToast reports whether a toast with exactly this text was shown during the test.
        assertTrue(ShadowToast.showedToast("保存成功"));
        try (ZipFile zip = new ZipFile(SavePrivateKeyFragment.SDCARD_SYVERO_BACKUP_FILE)) {
            // The zip holds the key under backUp/tmail/<tuid>/<tmail>/privkey.txt, the same layout
            // myKey reads on disk. The \A delimiter makes next() return the whole entry.
            String key = new Scanner(zip.getInputStream(zip.getEntry("backUp/tmail/u-5201/gale@tmail.example/privkey.txt")))
                    .useDelimiter("\\A").next();
            assertEquals(myKey("u-5201", "gale@tmail.example"), key);
        }
    }

    /** The tmail got and its key saved by the button; then, on a new device, the screen that imports its key. */
    private Activity importOnNewDevice(String tuid, String name, int saveButton) throws Exception {
        // saveButton picks the save mode. The local button writes the backup zip; the clipboard
        // button is paired with the paste on the key input screen later.
        getTmail(tuid, name).findViewById(saveButton).performClick();
        savedKey = myKey(tuid, name + "@tmail.example");
        newDevice(tuid);
        return importScreen(name + "@tmail.example");
    }

    @Test
    public void aTmailIsRestoredOnANewDeviceFromTheSavedBackup() throws Exception {
        // Imports from the backup saved before newDevice deleted the key folder.
        importOnNewDevice("u-5202", "hazel", R.id.tv_save_private_key_local).findViewById(R.id.tv_local_import_key)
                .performClick();

        host.run(10000, a -> a instanceof MainFunctionActivity);
        assertTrue(ShadowToast.showedToast("导入成功"));
        assertTrue(myTmails().toString(), myTmails().contains("hazel@tmail.example"));
        // The restored privkey.txt must equal the key read before the folder was deleted.
        assertEquals(savedKey, myKey("u-5202", "hazel@tmail.example"));
    }

    @Test
    public void aTmailIsRestoredOnANewDeviceFromTheCopiedKeyPasted() throws Exception {
        importOnNewDevice("u-5203", "ivan", R.id.tv_save_private_key_copy_clipboard).findViewById(R.id.tv_user_input_key)
                .performClick();
        Activity input = host.run(10000, a -> a.findViewById(R.id.btn_key_paste) != null);
        // Paste fills the input with what the copy button put on the clipboard earlier in the same
        // test.
        input.findViewById(R.id.btn_key_paste).performClick();
        input.findViewById(R.id.btn_key_input_ok).performClick();

        host.run(10000, a -> a instanceof MainFunctionActivity);
        assertTrue(myTmails().toString(), myTmails().contains("ivan@tmail.example"));
        assertEquals(savedKey, myKey("u-5203", "ivan@tmail.example"));
    }

    @Test
    public void aCopiedKeyIsRestoredWhenItsKeyFolderAlsoHoldsAnotherFile() throws Exception {
        Activity save = getTmail("u-5204", "june");
        // Adds another file beside the tmail's folder in the user's key folder before the key is
        // copied. The parent folder exists because getting the tmail already wrote the key beneath
        // it.
        Files.write(new File(backUp, "tmail/u-5204/readme.txt").toPath(), "备份".getBytes(StandardCharsets.UTF_8));
        save.findViewById(R.id.tv_save_private_key_copy_clipboard).performClick();
        savedKey = myKey("u-5204", "june@tmail.example");
        newDevice("u-5204");
        importScreen("june@tmail.example").findViewById(R.id.tv_user_input_key).performClick();
        Activity input = host.run(10000, a -> a.findViewById(R.id.btn_key_paste) != null);
        input.findViewById(R.id.btn_key_paste).performClick();
        input.findViewById(R.id.btn_key_input_ok).performClick();

        host.run(10000, a -> a instanceof MainFunctionActivity);
        // Only the restored key is compared here; the tmail list is not checked.
        assertEquals(savedKey, myKey("u-5204", "june@tmail.example"));
    }
}
