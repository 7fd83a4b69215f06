/*
 * Opens the customer-service chat through the IMChatManager SDK. init first picks the access id.
 * If CustomConfigs.isKFSDK is already set, it goes straight to the peer list; otherwise it
 * initializes the SDK on a pool thread, and the success listener sets that flag and then fetches
 * the peers. Before the SDK init call, the user's phone number and id are read through TUserRouter
 * into fields, because init passes them to the SDK. The number of peers then decides between
 * showing a selection dialog and opening ChatActivity directly.
 */
package com.syvero.tcustomservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.PeerDialog;
import com.m7.imkfsdk.utils.FaceConversionUtil;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.syvero.tcustomservice.R;
import com.syvero.tcustomservice.configs.CustomConfigs;
import com.syvero.tcustomservice.router.TUserRouter;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CustomServiceUtils {
    private String phoneNum;
    private String userId;
    /**
     * Set by init and read only when startKFService calls IMChatManager.init, so init must run
     * first.
     */
    private String accessId;

    /**
     * 初始化客服SDK，注意此接口执行成功后才能进入会话界面
     * @param context
     * @param accessId 客服接入号，为空时从meta-data中读取
     */
    public void init(final Context context, String accessId){
        //未传入时从meta-data中读取
        if (TextUtils.isEmpty(accessId)){
            // An empty or null argument falls back to the "custom_service_access_id" meta-data
            // value.
            this.accessId = TAppManager.getStringMetaData("custom_service_access_id");
        }else {
            this.accessId = accessId;
        }
        // The flag is set true only by a successful SDK init in this class, so later calls skip
        // straight to the peer list.
        if (CustomConfigs.isKFSDK) {
            getPeers(context);
        }else {
            //在后台线程加载表情资源
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    FaceConversionUtil.getInstace().getFileText(context);
                }
            });
            startKFService(context);
        }
    }

    private void getPeers(final Context context){
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                Log.d("CustomServiceUtils","getPeers  success");
                if(peers.size()> 1){
                    // displays a peerlist for user to choose
                    PeerDialog peerDialog = new PeerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Peers", (Serializable) peers);
                    bundle.putString("type", "init");//标记为初始化时打开此界面
                    peerDialog.setArguments(bundle);
                    // Here the context must be an Activity, because the cast is needed to reach
                    // its fragment manager.
                    peerDialog.show(((Activity)context).getFragmentManager(), "");
                }else if(peers.size() == 1){
                    // With exactly one peer, no choice is shown and its id goes straight to
                    // ChatActivity.
                    startChatActivity(context, peers.get(0).getId());
                }else{
                    //没有可选的技能组时直接进入会话
                    startChatActivity(context, "");
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.showTextViewPrompt(R.string.common_000_001);
            }
        });
    }

    /**
     * 开启客服
     */
    private void startKFService(final Context context){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                IMChatManager instance = IMChatManager.getInstance();
                instance.setOnInitListener(new InitListener() {

                    @Override
                    public void oninitSuccess() {
                        // init success
                        CustomConfigs.isKFSDK = true;
                        // Runs only after the SDK reports ready, so on this path the peer query
                        // never comes before a successful init.
                        getPeers(context);
                        Log.d("CustomServiceUtils", "sdk init success");
                    }

                    @Override
                    public void onInitFailed() {
                        CustomConfigs.isKFSDK = false;
                        // init fail
                        ToastUtil.showTextViewPrompt(R.string.common_000_001);
                        Log.d("CustomServiceUtils", "sdk init fail,please make sure accssid");
                    }
                });
                //先获取手机号user信息在init,否则无法传递手机号
                getUserIdAndMobile();
                instance.init(context, "com.m7.imkfsdk.msgreceiver", accessId, phoneNum, userId);
            }
        });

    }


    private void startChatActivity(Context context, String peerId){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("PeerId", peerId);
        // Required because the context may not be an Activity, for example the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主动获取用户信息，存入 phoneNum 和 userId
     */
    public void getUserIdAndMobile(){
        // A null or empty map leaves both fields untouched; each key overwrites its field only
        // when present, and a non-String value would fail the cast.
        Map<String, Object> userData = new TUserRouter().getUserData();
        if (userData == null || userData.isEmpty()){
            return;
        }
        if (userData.get("phoneNum") != null){
            phoneNum = (String) userData.get("phoneNum");
        }
        if (userData.get("userId") != null){
            userId = (String) userData.get("userId");
        }
    }
}
