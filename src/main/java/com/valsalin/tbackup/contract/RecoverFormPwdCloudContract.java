/*
 * Pairs a presenter whose single recover call takes a zip path with a view that gets the path or
 * an error and mode.
 */
package com.valsalin.tbackup.contract;

import android.content.Context;

public interface RecoverFormPwdCloudContract {
    interface Model {

    }

    interface View {
        Context getContext();

        void recoverFinish(String path);

        void recoverError(String errMsg, int backModel);
    }

    interface Presenter {
        void recover(String phoenixZipPath);
    }
}
