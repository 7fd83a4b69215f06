package com.syvero.tshare.third.share.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.tshare.store.utils.SpecialStartActivitiesUtil;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.syvero.tshare.third.share.view.CommonSharePanel;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.umeng.socialize.UMShareAPI;

@RouterModule(host = "shareProvider", scheme = "toon")
public class ShareProvider {

    /**
     * 打开分享面板
     * @param activity
     * @param shareBean 分享的类
     */
    @RouterPath("/openSharePanel")
    public void openSharePanel(Activity activity, ShareBean shareBean){
        CommonSharePanel commonSharePanel = (CommonSharePanel) SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(CommonSharePanel.class);
        // initData must run before either show call, which uses the activity and bean it stores.
        commonSharePanel.initData(activity, shareBean);
        commonSharePanel.showSharePopu();
    }

    @RouterPath("/dealShareOnlyChannel")
    public void dealShareOnlyChannel(Activity activity, ShareBean shareBean){
        CommonSharePanel commonSharePanel = (CommonSharePanel) SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(CommonSharePanel.class);
        commonSharePanel.initData(activity, shareBean);
        commonSharePanel.singleMediaShare();
    }

    @RouterPath("/shareResult")
    public void shareResult(Context activity, int requestCode, int resultCode, Intent data){
        // Hands the result to the share library so it can finish the pending share and fire its
        // callbacks.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

}
