/*
 * Pairs a presenter whose single update call takes a zip path with a view that gets the finished
 * path or an error.
 */
package com.valsalin.tbackup.contract;

import android.content.Context;

public interface UpdateFromPwdCloudContract {
    interface Model {

    }

    interface View {
        Context getContext();

        void updateFinish(String path);

        void updateError(String errMsg);
    }

    interface Presenter {
        void update(String phoenixZipPath);
    }
}
