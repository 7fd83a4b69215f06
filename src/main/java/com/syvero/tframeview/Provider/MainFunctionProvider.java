/*
 * Routes two toon paths to the tabbed main screen, one by tab index and one by a tab's configured
 * class name. Both start MainFunctionActivity with CLEAR_TOP and an "indexPage" extra, which that
 * activity reads in onCreate or onNewIntent to select the tab. Both then finish the calling
 * activity unless it is the main screen itself.
 */
package com.syvero.tframeview.Provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tframeview.bean.Bean;
import com.syvero.tframeview.bean.ToonMainViewManagerBean;
import com.syvero.tframeview.manager.ConfigManager;
import com.syvero.tlog.TLog;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import java.util.List;

@RouterModule(host = "MainFunctionProvider", scheme = "toon")
public class MainFunctionProvider {

    @RouterPath("/openMainActivity")
    public void openMainActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, MainFunctionActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing main screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("indexPage", index);
        activity.startActivity(intent);
        // Finishing the caller keeps it off the back stack; the main screen is left running
        // because it is the target.
        if(!(activity instanceof MainFunctionActivity)){
            activity.finish();
        }
    }

    @RouterPath("/openInMainActivity")
    public void openInMainActivity(Activity activity, String className) {
        Bean bean = ConfigManager.getInstance().getBean();
        if (bean != null) {
            List<ToonMainViewManagerBean> mainViewList = bean.getToonMainViewManager();
            if (mainViewList != null) {
                // -1 means no match. The loop stops at the first match, so with duplicate class
                // names the lowest index wins: for entries [A, B, B] and className B, index is 1.
                int index = -1;
                int size = mainViewList.size();
                for (int i = 0; i < size; i++) {
                    // TextUtils.equals treats two nulls as equal, so a null className matches an
                    // entry whose class name is null.
                    if (TextUtils.equals(mainViewList.get(i).getClassName(), className)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    Intent intent = new Intent(activity, MainFunctionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("indexPage", index);
                    activity.startActivity(intent);
                    if(activity instanceof MainFunctionActivity){
                        return;
                    }
                    activity.finish();
                } else {
                    TLog.logD(MainFunctionProvider.class.getSimpleName(), "未找到匹配的类名");
                }

            } else {
                TLog.logD(MainFunctionProvider.class.getSimpleName(), "视图集合为空");
            }
        } else {
            TLog.logD(MainFunctionProvider.class.getSimpleName(), "未找到主页视图集合");
        }
    }


}
