/*
 * Static entry points that start the detail screens by packing their ids into Intent extras.
 * openDetail reads the request code to choose between a plain start and a start-for-result.
 * openTopicDetail first sends a browse-count request for the topic and then starts the topic
 * screen.
 */
package com.syvero.content.topline.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.topline.detail.hottalk.HotTalkDetailActivity;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.hottalk.HotTalkAddTalkNumberInput;
import com.syvero.content.topline.topline.hottalk.HotTalkListModel;

/**
 * 详情页面路由
 */
public class TopLineDetailRouter{

    /**
     * 资讯详情
     * @param context activity上下文
     * @param fileUrl super接口需要的url
     * @param contentId  扩展获取项
     * @param identify 扩展获取项
     * @param requestCodeResult 是否用startActivityForResult方法打开
     */
    public static void openDetail(@NonNull Activity context,
                                  @NonNull String fileUrl,
                                  @NonNull String contentId,
                                  @NonNull String identify,
                                  @Nullable Integer requestCodeResult){
        // The @NonNull annotation is not enforced at runtime, so a null context is rejected here
        // with an explicit exception.
        if(context == null){
            throw new NullPointerException("context can not be null");
        }
        Intent intent = new Intent(context, TopLineDetailActivity.class);
        intent.putExtra("file_url", fileUrl);
        intent.putExtra("content_id", contentId);
        intent.putExtra("identity", identify);

        // A null request code gives a plain start. A value such as 3 is unboxed and the result
        // comes back to the caller's onActivityResult with code 3.
        if(requestCodeResult == null){
            context.startActivity(intent);
        }else{
            context.startActivityForResult(intent, requestCodeResult);
        }
    }

    /**
     * 热议话题详情
     * @param activity 当前activity
     * @param contentId （话题主体Id）
     */
    public static void openTopicDetail(@NonNull Activity activity,
                                       @NonNull String contentId){
        //添加热议话题访问量
        HotTalkAddTalkNumberInput input = new HotTalkAddTalkNumberInput();
        // The count request is built from the logged-in id, browse type 1 and the topic id. It is
        // sent before navigation, and its outcome is not awaited here.
        input.setIdentityId(LoginUtils.getInstance().getId());
        input.setBrowseType(1);
        input.setPrimaryKey(contentId);
        new HotTalkListModel().addHotTalkAddTalkNumber(input);

        Intent intent = new Intent(activity, HotTalkDetailActivity.class);
        intent.putExtra("content_id", contentId);
        // The topic screen gets the same contentId under both content_id and file_url.
        intent.putExtra("file_url", contentId);
        activity.startActivity(intent);
    }

}
