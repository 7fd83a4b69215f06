/*
 * Extends ContentInitManager with entry points that return booleans. initAppTopLine registers the
 * Application with AppContextUtils and returns false only for null. initTopLineData calls
 * saveOtherInfo with the context, and clearChache calls emptyChache; both return true.
 */
package com.syvero.content.topline.app;

import android.app.Application;
import android.content.Context;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.app.ContentInitManager;

public class TopLineInitManager extends ContentInitManager {


    public boolean initAppTopLine(Application application) {

        if (application == null)
            return false;
        AppContextUtils.initApp(application) ;
        return true;
    }


    public boolean initTopLineData(Context context, String otherInfo) {
      saveOtherInfo(context);
        return true;
    }

    public boolean clearChache() {
        emptyChache();
        return true;
    }

}
