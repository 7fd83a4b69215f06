/*
 * Presenter for the add-app details screen. It turns the app's JSON description into level
 * descriptions for display. On confirmation it appends the app to the locally stored stamped list
 * and saves it through SharedPreferenceUtil, which receives the caller's callback and reports the
 * outcome. A quick repeat tap does nothing, and a missing network fails at once.
 */
package syvero.com.appui.presenter;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import syvero.com.appui.contract.AddWebAppDetailsContract;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStamp;
import syvero.com.appui.model.bean.WebAppInfoWithStampEditCallback;
import syvero.com.appui.util.AppJsonUtils;
import syvero.com.appui.util.ButtonUtil;
import com.syvero.tutils.NetworkUtils;
import syvero.com.appui.util.event.SharedPreferenceUtil;

public class AddWebAppDetailsPresenter implements AddWebAppDetailsContract.Presenter {

    private static final String TAG = AddWebAppDetailsPresenter.class.getSimpleName();

    private AddWebAppDetailsContract.View mView;
    final ButtonUtil buttonUtil = new ButtonUtil();

    public AddWebAppDetailsPresenter(AddWebAppDetailsContract.View view) {
        this.mView = view;
    }

    @Override
    public void getIntentData(WebAppInfo webAppInfo) {
        ArrayList<String> levelList = getLevelDesc(webAppInfo.getDesc());
        mView.showAddData(webAppInfo, levelList);
    }

    /**
     * Expects a JSON array of objects that each carry a "desc" string; on any parse error it
     * returns the descriptions gathered so far, so bad input gives a partial or empty list, never
     * null.
     */
    public ArrayList<String> getLevelDesc(String paramsJson) {
        ArrayList<String> keyList = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(paramsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject levelObj = (JSONObject) jsonArray.get(i);

                keyList.add(levelObj.getString("desc"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyList;

    }

    @Override
    public void onAuthClick(Activity activity, WebAppInfo webAppInfo, String additionInfo,WebAppInfoWithStampEditCallback callback) {

        // A repeated tap is dropped without calling the callback at all.
        if (buttonUtil.isFastDoubleClick()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            callback.fail();
            return;
        }

        // Marks the entry as deletable before it is stored.
        webAppInfo.setCanDelete(true);

        String json = SharedPreferenceUtil.getUserAppDataJson(activity.getApplicationContext());

        WebAppInfoWithStamp webAppInfoWithStamp = new AppJsonUtils().parseJsonToApplist(json);

        if (webAppInfoWithStamp.getWebAppInfo() == null) {
            webAppInfoWithStamp.setWebAppInfo(new ArrayList<WebAppInfo>());
        }

        webAppInfoWithStamp.getWebAppInfo().add(webAppInfo);
        // Stamps the list with the current time in whole seconds, the milliseconds divided by
        // 1000.
        webAppInfoWithStamp.setStamp(System.currentTimeMillis() / 1000);

        //添加的item阶段，修改时忽略来自server的时间戳，使用修改时的时间戳
        SharedPreferenceUtil.putUserAppDataJson(activity.getApplicationContext(), webAppInfoWithStamp, false, callback);


    }

    @Override
    public void onDestroyPresenter() {

    }
}
