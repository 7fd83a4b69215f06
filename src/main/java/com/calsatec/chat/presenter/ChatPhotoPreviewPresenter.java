/*
 * Drives a photo preview screen. On construction it reads the session id, message id and message
 * type from the activity's launch intent, has the model build the preview list and start index,
 * and gives both to the view. It can also open a previewed file in another app through an
 * ACTION_VIEW intent. The screen closes on tap through the view, when a file is opened, or with a
 * fade-out animation.
 */
package com.calsatec.chat.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.email.t.message.R;
import com.calsatec.chat.contract.ChatPhotoPreviewContract;
import com.calsatec.chat.model.ChatPhotoPreviewModel;

import java.io.File;

public class ChatPhotoPreviewPresenter implements ChatPhotoPreviewContract.Presenter{
    /**
     * 预览数据的Model
     */
    private ChatPhotoPreviewContract.Model mContractModel;
    /**
     * 界面View对象只做回调
     */
    private ChatPhotoPreviewContract.View mContractView;

    public ChatPhotoPreviewPresenter(ChatPhotoPreviewContract.View mContractView) {
        this.mContractView = mContractView;
        // The model must exist before setDataList runs, and the view's context must already carry
        // its launch intent, because this runs inside the constructor.
        this.mContractModel = new ChatPhotoPreviewModel();
        //获取数据源
        setDataList();
    }

    /**
     * 根据启动Intent初始化预览列表
     */
    private void setDataList() {
        Intent intent = mContractView.getContext().getIntent();
        if (intent != null){
            // A missing msg_type extra becomes -1, and missing string extras arrive as null.
            mContractModel.initUrlList(intent.getStringExtra("session_id"),
                    intent.getStringExtra("msg_id"), intent.getIntExtra("msg_type", -1));
            mContractView.setDataList(mContractModel.getPreviewList(),mContractModel.getIndex());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mContractView = null;
        mContractModel = null;
    }

    /**
     * 获取当前进入的是第几个item
     * @return index
     */
    @Override
    public int getIndex(){
        return mContractModel.getIndex();
    }

    /**
     * view遵循mvp结构，presenter不需要参与处理
     */
    @Override
    public void tapPhoto(int index,boolean isFile) {
        //点击退出
        mContractView.onBackPhoto();
    }
    @Override
    public void startFilePreview(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = mContractView.getContext();
        // A null or nonexistent path stops here with a not-found toast.
        if (path == null || !new File(path).exists()){
            Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_exit, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",file);
            }else {
                uri = Uri.fromFile(file);
            }
        }catch (Exception e){
            Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_exit, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setDataAndType(uri,type);
        // resolveActivity returns null when no installed app handles this type; in that case the
        // screen stays open and a cannot-open toast appears.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null){
            // The preview screen is finished before the viewer is launched in a new task.
            mContractView.getContext().finish();
            context.startActivity(intent);
        }else {
            Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_open, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishActivity() {
        mContractView.getContext().finish();
        // Overriding the transition right after finish replaces the default exit animation with a
        // fade-out.
        mContractView.getContext().overridePendingTransition(0, R.anim.popwindow_alpha_out);
    }
}
