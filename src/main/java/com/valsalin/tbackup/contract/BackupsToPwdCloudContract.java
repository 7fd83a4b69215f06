/*
 * Declares the MVP roles for cloud backup of a zip. The presenter takes the zip path and a backup
 * mode, and the view receives the finished path or an error message together with that mode.
 */
package com.valsalin.tbackup.contract;

import android.content.Context;
import android.content.Intent;

public interface BackupsToPwdCloudContract {
    interface Model {

    }

    interface View {
        Context getContext();

        void dismissLoading();

        void backupsFinish(String path);

        void backupsError(String errMsg, int backModel);
    }

    interface Presenter {
        void backups(String phoenixZipPath);

        void checkUpdate(String phoenixZipPath, int backModel);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
