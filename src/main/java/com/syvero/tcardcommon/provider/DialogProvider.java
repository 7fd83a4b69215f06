/*
 * A router module with scheme toon and host dialogProvider that exposes dialog paths. Each path
 * method creates a new DialogUtils and hands its arguments and the VPromise to one DialogUtils
 * method, which does the display. dialogUtils is the only method that picks between several dialog
 * kinds.
 */
package com.syvero.tcardcommon.provider;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcardcommon.view.dialog.utils.DialogUtils;
import com.syvero.tcardcommon.view.dialog.utils.OperateDialogConfig;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

/**
 * 展示dialog的模块
 */
@RouterModule(host = "dialogProvider", scheme = "toon")
public class DialogProvider implements IRouter {
    /**
     * Branches are tried in order and only the first match runs. If hint and content are both
     * empty, a dialog is shown only when the title and both button labels are set; otherwise
     * nothing is called and vPromise is left untouched.
     */
    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String content, String btnLeftConfirm, String btnRightConfirm, boolean btnsRlatout, String hint, int btnRightTextColor, int btnLeftTextColor, boolean isVersionUpdate, final VPromise vPromise) {
        // A non-empty hint always wins and gives the dialog with an input field, whatever the
        // title and content are.
        if(!TextUtils.isEmpty(hint)) {//hint不为空，既有第三个输入框
            new DialogUtils().dialogExistInputTowBtnHaveCallBack(context, title, content, hint, btnLeftConfirm, btnRightConfirm, btnRightTextColor,btnLeftTextColor,btnsRlatout,vPromise);
        } else if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(btnLeftConfirm)&&!TextUtils.isEmpty(btnRightConfirm)) {//标题和内容都不为空，且都是两个按钮
            new DialogUtils().dialogExistTitleTwoBtnHaveCallBack(context, title, content,btnLeftConfirm,btnRightConfirm, btnsRlatout, btnRightTextColor,btnLeftTextColor,vPromise);
        } else if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(btnLeftConfirm)&&!TextUtils.isEmpty(btnRightConfirm)) {//有标题，两个按钮，但内容为空
            // This case has a title and both buttons but empty content. For example, title "T"
            // with buttons "No" and "Yes" lands here and calls the same method as the branch
            // above.
            new DialogUtils().dialogExistTitleTwoBtnHaveCallBack(context, title, content, btnLeftConfirm,btnRightConfirm, btnsRlatout, btnRightTextColor,btnLeftTextColor,vPromise);
        }else if(!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(btnLeftConfirm)&&!TextUtils.isEmpty(btnRightConfirm)) {//没有标题，但两个button不为空
            new DialogUtils().dialogNoTitletTwoBtnHaveCallBack(context, content,btnLeftConfirm,btnRightConfirm, btnRightTextColor,btnLeftTextColor, btnsRlatout, vPromise);
        } else if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {//标题和内容不为空，但按钮只有一个
            // This is a one-button dialog with a title. Only btnRightConfirm is passed, so the
            // left label is ignored even if it is set.
            new DialogUtils().dialogExistTitleOneBtnHaveCallBack(context, title, content,btnRightConfirm, btnRightTextColor, btnsRlatout, vPromise);
        } else if(!TextUtils.isEmpty(content)) {//标题为空，但只有内容
            // Only this branch passes isVersionUpdate on to DialogUtils.
            new DialogUtils().dialogNoTitleOneBtnHaveCallBack(context, content, btnRightConfirm, btnRightTextColor, isVersionUpdate, vPromise);
        }

    }
    /**
     * The DialogUtils call takes sectionConfig before maxTextLength, which is the reverse of this
     * method's parameter order.
     */
    @RouterPath("/dialogOperate")
    public void dialogOperate(Context context, List<String> items, List<Integer> textColors, int maxTextLength, boolean isCanCanle, Map<Integer, String> sectionConfig, OperateDialogConfig operateDialogConfig, VPromise vPromise){
        new DialogUtils().dialogOperateHaveCallBack(context, items,textColors,sectionConfig,maxTextLength,isCanCanle,operateDialogConfig,vPromise);
    }
    @RouterPath("/dialogDividerOperate")
    public void dialogDividerOperate(Context context, List<String> items, int maxTextLength, boolean isCanCanle,  OperateDialogConfig operateDialogConfig, VPromise vPromise){
        new DialogUtils().dialogDividerOperateHaveCallBack(context, items,maxTextLength,isCanCanle,operateDialogConfig,vPromise);
    }
    /**
     * Passes every argument straight through to dialogCircularBeadHaveCallBack in the same order.
     */
    @RouterPath("/circularBeadDialog")
    public void circularBeadDialog(Context context, String title, String noTipTitle, String defDialogName, int leftButtonColor, int rightButtonColor, boolean isCanCanle,  VPromise vPromise){
        new DialogUtils().dialogCircularBeadHaveCallBack(context,title,noTipTitle,defDialogName,leftButtonColor,rightButtonColor,isCanCanle,vPromise);
    }
}
