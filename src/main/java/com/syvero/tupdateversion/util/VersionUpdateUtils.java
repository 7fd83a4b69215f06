/*
 * Asks the server whether a newer app version exists and, if so, shows an update dialog and opens
 * the download URL when its right button is tapped. checkVersion posts the request, then parses
 * the reply on the UI thread and passes it to dealVersion. dealVersion decides between no update,
 * an optional prompt shown once per server version, and a forced prompt with no left button.
 * versionTipWithDesc fills the dialog from the reply's status flags. downNewVersion opens the URL
 * and, for forced updates, closes the activity or leaves to the home screen.
 */
package com.syvero.tupdateversion.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvero.tupdateversion.R;
import com.syvero.tupdateversion.bean.CheckVersionInput;
import com.syvero.tupdateversion.bean.CheckVersionOutput;
import com.syvero.tupdateversion.net.INetCallBack;
import com.syvero.tupdateversion.net.NetService;
import com.syvero.tupdateversion.view.VersionTipDialog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;

public class VersionUpdateUtils {

    public void checkVersion(Activity activity) {
        CheckVersionInput form = new CheckVersionInput();
        form.setVersion(TAppManager.getVersionCode());
        // Concatenating with "" turns a missing channel meta-data value into the text "null"
        // instead of a null field.
        form.setChNO("" + TAppManager.getStringMetaData("UMENG_CHANNEL"));
        form.setPlatform("android");
        NetService.getInstance().checkNewVersion("/user/v2/checkNewVersion", form,
                new INetCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String data) {
                        // The callback may arrive off the main thread, so parsing and any dialog
                        // work are posted to the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(data)) {
                                    CheckVersionOutput newCheckVersionOutput = JsonConversionUtil.fromJson(data, CheckVersionOutput.class);
                                    // A reply whose newest field is empty or missing is ignored,
                                    // so no preference changes and no dialog appears.
                                    if (newCheckVersionOutput != null
                                            && !TextUtils.isEmpty(newCheckVersionOutput.getNewest())) {
                                        dealVersion(activity, newCheckVersionOutput);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed request only prints its message; the stored flags stay
                        // unchanged.
                        System.out.println(message);
                    }
                });
    }

    private void dealVersion(Activity activity, final CheckVersionOutput result) {
        // newest "0" means no newer version, so only the flag is cleared.
        if ("0".equals(result.getNewest())) {
            CheckVersionSharedPreferenceUtils.getInstance().putIsNewVersion(false);
        } else {
            if ("0".equals(result.getForce())) {
                // Non-forced prompts are throttled by the last version shown; when nothing is
                // stored yet, the app's own version code is the baseline.
                String lastSeverTime = CheckVersionSharedPreferenceUtils.getInstance().getLastShowUpdateTime();
                if (TextUtils.isEmpty(lastSeverTime)) {
                    lastSeverTime = TAppManager.getVersionCode();
                }
                // Both values must pass isFullNumber and compare as longs. For example, with last
                // shown "12" and server version "13", 13 > 12 shows the dialog and stores "13", so
                // a later reply for "13" is skipped.
                if (!TextUtils.isEmpty(result.getVersion()) && StringsUtils.isFullNumber(lastSeverTime)
                        && StringsUtils.isFullNumber(result.getVersion())
                        && Long.valueOf(result.getVersion()) > Long.valueOf(lastSeverTime)) {
                    versionTipWithDesc(activity, result, activity.getString(R.string.user_version_no_update)
                            , activity.getString(R.string.user_version_update));
                    CheckVersionSharedPreferenceUtils.getInstance().putLastShowUpdateTime(result.getVersion());
                }
            } else {
                // The empty left label marks a forced update: the dialog has no dismiss button,
                // and both the back key and clickRight treat it as forced.
                versionTipWithDesc(activity, result, "", activity.getString(R.string.user_version_update));
            }
            // Set whenever a newer version exists, even when the non-forced prompt was skipped by
            // the throttle.
            CheckVersionSharedPreferenceUtils.getInstance().putIsNewVersion(true);
        }
    }

    private void versionTipWithDesc(final Activity activity, final CheckVersionOutput result,
                                    final String leftStr, String rightStr) {
        String versionDesc = "";

        int versionNameStatus = result.getVsnNameStatus();
        int versionOutsideStatus = result.getVsnOutsideStatus();
        int showDescStatus = result.getShowDescStatus();
        int dialogStatus = VersionTipDialogUtils.DEFAULT;
        // ONLY_TITLE is chosen only for the exact flag combination name 1, outside 0, description
        // 0; every other combination keeps DEFAULT.
        if (versionNameStatus == 1 && versionOutsideStatus == 0 && showDescStatus == 0) {
            dialogStatus = VersionTipDialogUtils.ONLY_TITLE;
        }
        String showTitleImageUrl = "";
        if (!TextUtils.isEmpty(result.getVsnBackgroundAllTitle())) {
            showTitleImageUrl = result.getVsnBackgroundAllTitle();
        }
        String title = "";
        // Title, status and description are each filled only when their flag is 1 and the value is
        // non-empty; otherwise they stay "".
        if (versionNameStatus == 1 && !TextUtils.isEmpty(result.getVersionName())) {
            title = result.getVersionName();
        }
        String status = "";
        if (versionOutsideStatus == 1 && !TextUtils.isEmpty(result.getVsnOutside())) {
            status = result.getVsnOutside();
        }

        if (showDescStatus == 1 && !TextUtils.isEmpty(result.getVersionDes())) {
            versionDesc = result.getVersionDes();
        }

        VersionTipDialogUtils dialogUtils = new VersionTipDialogUtils();
        dialogUtils.showDialog(activity, dialogStatus, showTitleImageUrl, title,
                status, versionDesc, leftStr, rightStr, new VersionTipDialog.DialogClickBtnListener() {
                    @Override
                    public void clickLeft() {
                    }

                    @Override
                    public void clickRight() {
                        // Forced mode is inferred from the empty left label, which dealVersion
                        // passes only for forced updates; the left click does nothing here.
                        if (TextUtils.isEmpty(leftStr)) {
                            downNewVersion(activity, result.getParameter(), true);
                        } else {
                            downNewVersion(activity, result.getParameter(), false);
                        }
                    }
                });
    }

    private void downNewVersion(final Activity activity, final String updateUrl, final boolean isForceUpdate) {
        // The URL must be non-empty, contain "://" and start with "http", so both http and https
        // pass. Anything else shows the update_unusual toast.
        if (!TextUtils.isEmpty(updateUrl) && updateUrl.contains("://") && updateUrl.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(updateUrl));
            activity.startActivity(intent);
            if (isForceUpdate) {
                // For forced updates the activity is finished after a 500 ms pause on a pool
                // thread, after the view intent has been started.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500);
                        activity.finish();
                    }
                });
            }
        } else {
            ToastUtil.showTextViewPrompt(activity.getResources()
                    .getString(com.syvero.tupdateversion.R.string.update_unusual));
            // A forced update with an unusable URL sends the user to the home screen, so the app
            // cannot be used past the prompt.
            if (isForceUpdate) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(i);
            }
        }
    }
}
