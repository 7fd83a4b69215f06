/*
 * Declares the MVP roles for backing up to an SD-card file. The presenter takes no zip path, and
 * the view receives a result path or an error message.
 */
package com.valsalin.tbackup.contract;

import android.content.Context;
import android.content.Intent;

public interface BackupsToSDFileContract {
    interface Model {

    }

    interface View {
        Context getContext();

        void dismissLoading();

        void BackupsFinish(String path);

        void backupsError(String errMsg);
    }

    interface Presenter {
        void backups();

        void checkUpdate(int backModel);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
