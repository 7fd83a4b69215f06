/*
 * Loads the input panel's app groups and opens the app the user taps. getListInputPanelApp sends
 * the chat mode to PanelModel asynchronously. On success it adds one tag view per group and hands
 * the listener one flat list of every group's apps. openInputPanelApp writes the two feed IDs onto
 * the tapped app, then dispatches on its action type: a web page, an app display screen, or a JSON
 * body built from those IDs.
 */
package com.syvero.panel.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.syvero.panel.AppTagChooser;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.OpenAppInfo;
import com.syvero.panel.bean.TNPGetInputPanelAppInput;
import com.syvero.panel.bean.TNPGetInputPanelAppOutForm;
import com.syvero.panel.bean.TNPGetInputPanelAppOutput;
import com.syvero.panel.model.PanelModel;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.TmailModelListener;
import com.calsatec.common.util.log.IMLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppPanelHelper {
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built instance once another
     * thread has published it.
     */
    private static volatile AppPanelHelper mInstance;
    //打开 app 相关（根据 action_type 判断）
    private static final int ACTION_TYPE_NATIVE = 0;    //本地应用
    private static final int ACTION_TYPE_REMOTE = 1; //远程链接
    private static final int ACTION_TYPE_DOWNLOAD = 5; //下载插件 app
    private static final int ACTION_TYPE_APP =6; // 原生应用
    private static final int ACTION_TYPE_POST = 9; // post 请求

    private AppPanelHelper() {
        if (null != mInstance) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static AppPanelHelper getInstance() {
        // The field is read once into a local, so an existing instance costs one volatile read.
        // The lock is taken only while no instance exists, and the second check inside it makes
        // two racing threads create a single instance.
        AppPanelHelper result = mInstance;
        if (result == null) {
            synchronized (AppPanelHelper.class) {
                result = mInstance;
                if (result == null) {
                    mInstance = result = new AppPanelHelper();
                }
            }
        }
        return result;
    }

    /**
     * 获取底部tag标签，app列表
     */
    public void getListInputPanelApp(String flag, AppTagChooser chooser, final ViewGroup tagContainer, final AppTagChooser.OnTagListener onTagListener){
        TNPGetInputPanelAppInput input = new TNPGetInputPanelAppInput();
        input.setChatMode(flag);
        PanelModel.getInstance().getListInputPanelApp(input, new TmailModelListener<List<TNPGetInputPanelAppOutForm>>() {

            @Override
            public void onSuccess(TmailMetaBean meta, List<TNPGetInputPanelAppOutForm> result) {
                // A null or empty result does nothing: no tags are added and the listener is not
                // called.
                if (result != null && result.size() != 0) {
                    List<ItemApp> apps = new ArrayList<>();
                    int length = result.size();
                    for (int i = 0; i < length; i++) {
                        TNPGetInputPanelAppOutForm outBean = result.get(i);
                        // Groups with a null ID are skipped entirely. A group with an ID but a
                        // null app list still gets a tag, with no apps.
                        if (outBean != null && null != outBean.getGroupId()) {
                            List<TNPGetInputPanelAppOutput> tempList = outBean.getAppList();
                            if (null != tempList) {
                                for (int j=0; j< tempList.size(); j++) {//app数据
                                    ItemApp itemApp = new ItemApp();
                                    // Each app is copied into the flat list together with its
                                    // group's ID, as a string, and the group's name.
                                    itemApp.setGroupId(String.valueOf(outBean.getGroupId()));
                                    itemApp.setGroupName(outBean.getGroupName());
                                    itemApp.setEntity(tempList.get(j));
                                    apps.add(itemApp);
                                }
                            }
                            // 标签数据
                            tagContainer.addView(chooser.createTag(String.valueOf(outBean.getGroupId()), outBean.getGroupName()));
                        }
                    }
                    // Tags are appended to whatever the container already holds, so child 0 is the
                    // first new tag only if the container started empty. The listener always
                    // receives the apps of all groups, not only the selected one.
                    if (tagContainer.getChildCount()>0 && tagContainer.getChildAt(0) != null) {
                        tagContainer.getChildAt(0).setSelected(true);
                    }
                    if (onTagListener != null){
                        onTagListener.onTagChanged(apps);
                    }
                }
            }

            @Override
            public void onFail(int errorId) {
                // Only error ID -1 shows the network toast; any other failure is silent.
                if (errorId == -1){
                    ToastUtil.showTextViewPrompt("网络异常");
                }
            }
        });
    }
    //===================================app 响应事件相关处理 start========================================================

    public void openInputPanelApp(Activity activity, TNPGetInputPanelAppOutput appOutput, String fromFid,String toFeedId){
        if (null == appOutput) return;
        int action_type = appOutput.getActionType();
        // The IDs are written onto appOutput itself, so the caller's object changes and the
        // OpenAppInfo objects below, which carry appOutput, see them.
        appOutput.setFromFeedId(fromFid);
        appOutput.setToFeedId(toFeedId);
        // Action types other than 1, 5, 6 and 9 do nothing beyond setting the two IDs.
        switch (action_type){
            case ACTION_TYPE_REMOTE :
                PanelModel.getInstance().openCommonWebActivity(activity, appOutput.getUri(), fromFid, "", "", -1);
                break;
            case ACTION_TYPE_DOWNLOAD :
                OpenAppInfo info = new OpenAppInfo("","","",appOutput.getAppNamespace(), appOutput.getUri(),appOutput,"",true,0);
                PanelModel.getInstance().openAppDisplayActivity(activity,info);
                break;
            case ACTION_TYPE_APP :
                OpenAppInfo appInfo = new OpenAppInfo(fromFid, "",appOutput.getAppNamespace(),appOutput.getUri(),appOutput,"",false);
                PanelModel.getInstance().openAppDisplayActivity(activity, appInfo);
                break;
            case ACTION_TYPE_POST:
                //post
                firePostForApp(appOutput.getUri(), generateJson(fromFid, toFeedId));
                break;

        }
    }

    /**
     * fire post for app
     */
    private void firePostForApp(String url, String json) {
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(json)) {
            IMLog.log_i(AppPanelHelper.class.getSimpleName(),"firePostForApp url or json is null, return");
            return;
        }
        try {
            // Percent-encoding keeps braces, quotes and colons intact as the args query value;
            // UTF-8 must be supported on every Java platform.
            String encodeJson = URLEncoder.encode(json, "UTF-8");
            String fullUrl = url + "?args=" + encodeJson;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * generate json
     */
    private String generateJson(String formFeedId, String toFeedId) {
        String json = null;
        // Null comes back only when both IDs are empty. With one missing the JSON is still built:
        // "f1" and null give {"from":"f1"}, because Gson omits null fields by default.
        if(TextUtils.isEmpty(formFeedId) && TextUtils.isEmpty(toFeedId)) {
            IMLog.log_i(AppPanelHelper.class.getSimpleName(),"generateJson formFeedId and toFeedId Lis null, return");
            return json;
        }
        Gson gson = new Gson();
        PostEntity entity = new PostEntity(formFeedId, toFeedId);
        json = gson.toJson(entity);
        return json;
    }

    //===================================app 响应事件相关处理 end========================================================



    private class PostEntity{
        /**
         * These field names become the JSON keys, so renaming them changes the posted body.
         */
        public String from;
        public String to;

        PostEntity(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }
}
