/*
 * Transparent Activity that shows a share-choice dialog for content it receives by intent.
 * onCreate inflates the dialog views and hands the launch intent to the presenter.
 * createSwitchDialog stores the share fields, builds the dialog once and shows it. Clicks on the
 * three share rows forward the stored fields to the presenter. Closing or cancelling the dialog
 * finishes the Activity through closeSelf. initDialogView must run before createSwitchDialog,
 * because the dialog is built from dialogRootView and initDialogData writes into the inflated
 * views.
 */
package com.syvero.tshare.third.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tshare.R;
import com.syvero.tshare.store.view.ShareBaseActivity;
import com.syvero.tshare.store.view.ShareIssLoadingDialog;
import com.syvero.tshare.third.share.contract.OutsideJumpContract;
import com.syvero.tshare.third.share.presenter.OutsideJumpPresenter;
import com.syvero.tshare.third.share.router.ShareModuleRouter;
import com.syvero.tutils.ui.ToastUtil;

/**
 * 用来跳转到第三方分享dialog
 */
public class OutsideJumpActivity extends ShareBaseActivity implements View.OnClickListener, OutsideJumpContract.View {

    //RootView
    private View dialogRootView ;

    /**
     * Views inside dialogRootView, assigned by initDialogView. They are null until it runs.
     */
    private TextView dialog_close,dialog_title,dialog_wapTile,dialog_wapLink;
    private ImageView dialog_wapImg;
    private LinearLayout shareToTrendsView,shareToFriendsView,shareToCollectionsView;

    /**
     * Built lazily on the first createSwitchDialog call and reused afterwards.
     */
    private Dialog switchDialog;
    /**
     * Set by createSwitchDialog and read by onClick and initDialogData. They stay null until
     * createSwitchDialog has been called.
     */
    private String shareContent,shareLink,shareIcon,shareTitle, shareFeedId;

    /**
     * Presenter
     */
    private OutsideJumpContract.Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate, so the translucent bars apply from the
        // first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        // The transparent background leaves only the dialog visible over whatever lies beneath.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        presenter = new OutsideJumpPresenter(this);
        // 已经登录
        boolean isLoginSuccess = true;
        if (isLoginSuccess){
            // Must come before getIntentInfo, so the dialog views exist if the presenter goes on
            // to call createSwitchDialog.
            initDialogView();
            presenter.getIntentInfo(getIntent());
        }else {
            ToastUtil.showVerboseToast(getString(R.string.app_not_login));
            jumpToIndexPage();
            closeSelf();
        }
    }
    /**
     * 初始化Dialog的View
     */
    @Override
    public void initDialogView(){
        // Inflated with no parent, because the AlertDialog supplies the container when setView is
        // called.
        dialogRootView = LayoutInflater.from(this).inflate(R.layout.dialog_outjump_share_switch, null);
        dialog_close = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_close);
        dialog_title = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_shareTitle);
        dialog_wapTile = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_wapTitle);
        dialog_wapLink = (TextView) dialogRootView.findViewById(R.id.tv_dialog_outjump_wapLink);
        dialog_wapImg = (ImageView)dialogRootView.findViewById(R.id.im_dialog_outjump_wapImage);
        shareToFriendsView = (LinearLayout) dialogRootView.findViewById(R.id.ll_dialog_outjump_shareToFrends);
        shareToTrendsView = (LinearLayout) dialogRootView.findViewById(R.id.ll_dialog_outjump_shareToTrends);
        shareToCollectionsView = (LinearLayout) dialogRootView.findViewById(R.id.ll_dialog_outjump_shareToCollections);

        // All four views share one listener, and onClick tells them apart by view id.
        shareToTrendsView.setOnClickListener(this);
        shareToFriendsView.setOnClickListener(this);
        shareToCollectionsView.setOnClickListener(this);
        dialog_close.setOnClickListener(this);
    }

    @Override
    public void initDialogData(){
        PackageManager pm=getPackageManager();
        // The dialog title shows the app's own launcher label, not the shared page title.
        String appName = getApplicationInfo().loadLabel(pm).toString();
        dialog_title.setText(appName);
        dialog_wapTile.setText(shareTitle);
        dialog_wapLink.setText(shareLink);
        ShareModuleRouter router = new ShareModuleRouter();
        // The image loads through the router. The same default drawable covers both loading and
        // failure, and caching and scaling are both on.
        router.displayImageWithOptions(dialog_wapImg, shareIcon,
                R.drawable.icon_trend_default_image, R.drawable.icon_trend_default_image,
                true, true);
    }

    @Override
    public void createSwitchDialog(String mShareContent,String mShareLink,String mShareIcon,String mShareTitle, String mShareFeedId){

        //Message,Link,Image,Title,FeedId都是用来分享时的内容数据
        shareContent = mShareContent;
        shareLink = mShareLink;
        shareIcon = mShareIcon;
        shareTitle = mShareTitle;
        shareFeedId = mShareFeedId;
        // Later calls skip construction and only update the fields, refresh the data and show the
        // existing dialog again.
        if(switchDialog==null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogRootView);
            switchDialog = builder.create();
            switchDialog.getWindow().setWindowAnimations(R.style.dialog_normal);
            // A touch outside cancels the dialog. The cancel listener then calls closeSelf, so the
            // Activity finishes as well.
            switchDialog.setCanceledOnTouchOutside(true);
            switchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    closeSelf();
                }
            });
        }

        // Runs after the fields are assigned, because it reads shareTitle, shareLink and
        // shareIcon.
        initDialogData();
        switchDialog.show();
    }
    @Override
    public void jumpToIndexPage() {
        ShareModuleRouter mShareModule = new ShareModuleRouter();
        // Opens login with an empty string as the "prompt" value.
        mShareModule.openLoginActivity(this,"");
    }
    @Override
    public void closeSelf(){
        // The dialog is dismissed before finish(), and only when it exists and is showing.
        if(switchDialog!=null&&switchDialog.isShowing()){
            switchDialog.dismiss();
        }
        finish();
    }
    @Override
    public Activity getSelfActivity(){
        return this ;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_dialog_outjump_close) {
            if (switchDialog != null) {
                switchDialog.dismiss();
            }
            closeSelf();

        } else if (id == R.id.ll_dialog_outjump_shareToFrends) {
            // Passes all five stored share fields.
            presenter.shareToFriends(shareLink, shareIcon, shareTitle, shareContent, shareFeedId);
        } else if (id == R.id.ll_dialog_outjump_shareToTrends) {
            // Passes four fields; shareContent is not sent for trends.
            presenter.shareToTrends(shareLink, shareIcon, shareTitle, shareFeedId);
        } else if (id == R.id.ll_dialog_outjump_shareToCollections) {
            // Adds an empty string as the sixth argument.
            presenter.shareToCollections(shareLink, shareIcon, shareTitle, shareContent, shareFeedId, "");
        }
    }

    @Override
    public void setPresenter(OutsideJumpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Created on first use and reused afterwards.
     */
    private ShareIssLoadingDialog shareIssLoadingDialog;
    private boolean cancelAble = true;
    @Override
    public void showLoadingDialog(boolean isFull) {
        // isFull is stored as cancelAble and applied as the dialog's cancelable flag.
        this.cancelAble = isFull;
        if (shareIssLoadingDialog == null) {
            shareIssLoadingDialog = new ShareIssLoadingDialog(this);
        } else if (shareIssLoadingDialog.isShowing()) {
            shareIssLoadingDialog.dismiss();
        }
        shareIssLoadingDialog.setCancelable(cancelAble);
        shareIssLoadingDialog.show(null);
    }

    @Override
    public void dismissLoadingDialog() {
        // Resets the flag to cancelable whether or not a dialog was showing.
        this.cancelAble = true;
        if (null != shareIssLoadingDialog && shareIssLoadingDialog.isShowing()) {
            shareIssLoadingDialog.dismiss();
        }
    }

    /**
     * No-op: this screen has no empty-data placeholder.
     */
    @Override
    public void showNoDataView(int resId, String label, int offW1, int offH1) {
    }

    @Override
    public void dismissNoDataView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so a loading dialog still showing is dismissed when the
        // Activity goes away.
        dismissLoadingDialog();
    }
}
