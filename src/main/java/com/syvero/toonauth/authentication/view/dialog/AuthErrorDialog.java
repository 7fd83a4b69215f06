/*
 * Builds a one-button error dialog with a title. It can be created by either public constructor or
 * by the Builder. Every path ends in init, which finds the views and chooses a default title if
 * none was given. It then applies the texts and any custom sizes and wires the button. Pressing
 * the button dismisses the dialog and then calls doOk. When no title is set, the default depends
 * on the face-compare flag first, then the bank-auth flag, then the number of remaining chances.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * 错误状态弹窗
 */
public class AuthErrorDialog extends Dialog {

    /**
     * close() casts this to Activity, so the context must be an Activity.
     */
    private Context mContext;
    private TextView mTitleTv;
    private TextView mBtnTv;
    /**
     * Remaining attempts; it picks between the no-chance and the has-chance default title.
     */
    private int mHasChanceCount;
    private boolean mIsCompareFace;
    private boolean mIsBankAuth;
    public OnDialogClickListener mOnClickListener;
    private String mTitleStr;
    private String mBtnStr;
    /**
     * Size in dip; 0 means keep the size from the layout.
     */
    private int mTitleTextSize;
    private int mBtnTextSize;

    /**
     * Copies every Builder field; unset Builder values arrive as null, false or 0 and take the
     * default paths below.
     */
    private AuthErrorDialog(Builder builder) {
        super(builder.mContext, R.style.dialog_normal);
        setContentView(R.layout.auth_error_dialog);
        mContext = builder.mContext;
        mIsCompareFace = builder.mIsFaceCompare;
        mIsBankAuth = builder.mIsBankAuth;
        mHasChanceCount = builder.mHasChanceCount;
        mOnClickListener = builder.mOnClickListener;
        mTitleStr = builder.mTitleStr;
        mBtnStr = builder.mBtnStr;
        mTitleTextSize = builder.mTitleTextSize;
        mBtnTextSize = builder.mBtnTextSize;
        init();
    }

    /**
     * Views must be found first, and the default title must be chosen before refreshView so that
     * the chosen text is what gets displayed.
     */
    private void init() {
        initView();
        judgeTitleNullAndSetValue();
        refreshView();
        setListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_dialog_title);
        mBtnTv = (TextView) findViewById(R.id.tv_sure);
    }

    /**
     * 刷新页面样式
     */
    private void refreshView() {
        // After judgeTitleNullAndSetValue the title is always set; an empty button text leaves the
        // layout's button text unchanged.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setText(mTitleStr);
        }

        if (!TextUtils.isEmpty(mBtnStr)) {
            mBtnTv.setText(mBtnStr);
        }
        //设置自定义文字大小
        if(mTitleTextSize != 0){
            // Sizes are applied as dip, so 16 means 16dp, not pixels.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
        }
        if(mBtnTextSize != 0){
            mBtnTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBtnTextSize);
        }
    }

    /**
     * 没有title默认显示的内容
     */
    private void judgeTitleNullAndSetValue() {
        // Example: no title, both flags false and count 2 gives the has-chance text formatted with
        // 2; a count of 0 or -1 gives the no-chance text.
        if (TextUtils.isEmpty(mTitleStr)) {
            if (mIsCompareFace) {
                mTitleStr = getContext().getResources().getString(R.string.auth_error_nochance_compareface);
            } else if (mIsBankAuth) {
                mTitleStr = getContext().getResources().getString(R.string.auth_error_nochance_bankauth);
            } else if (mHasChanceCount <= 0) {
                mTitleStr = getContext().getResources().getString(R.string.auth_error_nochance);
            } else {
                // The count is inserted into the resource's format pattern with String.format,
                // using the default locale.
                mTitleStr = String.format(getContext().getResources().getString(R.string.auth_error_haschance), mHasChanceCount);
            }
        }
    }

    /**
     * @param context        上下文
     * @param hasChanceCount 还有几次机会
     * @param listener       按钮点击监听
     */
    public AuthErrorDialog(Context context, boolean isFaceCompare, int hasChanceCount, OnDialogClickListener listener) {
        // This path leaves the bank-auth flag false and the title null, so the default title comes
        // from isFaceCompare and hasChanceCount.
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.auth_error_dialog);
        mOnClickListener = listener;
        mIsCompareFace = isFaceCompare;
        mHasChanceCount = hasChanceCount;
        init();
    }

    /**
     * The chance count stays 0 here, so an empty titleStr falls back to the no-chance text.
     */
    public AuthErrorDialog(Context context, String titleStr, String btnStr, OnDialogClickListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.auth_error_dialog);
        mOnClickListener = listener;
        mTitleStr = titleStr;
        mBtnStr = btnStr;
        init();
    }

    /**
     * Safe to call any time after construction because the views are looked up in init.
     */
    public void setTitleGravity(int gravity){
        mTitleTv.setGravity(gravity);
    }

    private void setListener() {
        mBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // runOnUiThread runs at once when already on the UI thread, so the dismissal
                // happens before doOk here.
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doOk();
                }
            }
        });
    }

    /**
     * 关闭弹出框dialog
     */
    public void close() {
        // Skipped once the activity is finishing; the isShowing check avoids dismissing a dialog
        // that is not on screen.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (AuthErrorDialog.this.isShowing()) {
                        AuthErrorDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 点击监听回调
     */
    public interface OnDialogClickListener {
        void doOk();
    }

    /**
     * Fields left unset keep Java defaults (null, false, 0), which select the default title and
     * layout sizes.
     */
    public static final class Builder {

        private Context mContext;
        private int mHasChanceCount;
        private OnDialogClickListener mOnClickListener;
        private boolean mIsFaceCompare;
        private String mTitleStr;
        private String mBtnStr;
        private boolean mIsBankAuth;
        private int mTitleTextSize;
        private int mBtnTextSize;

        public Builder setContext(Context val) {
            mContext = val;
            return this;
        }

        public Builder setHasChanceCount(int val) {
            mHasChanceCount = val;
            return this;
        }


        public Builder setTitleStr(String titleStr) {
            mTitleStr = titleStr;
            return this;
        }

        public Builder setBtnStr(String btnStr) {
            mBtnStr = btnStr;
            return this;
        }

        public Builder setBankAuth(boolean isBankAuth) {
            mIsBankAuth = isBankAuth;
            return this;
        }


        public Builder setOnClickListener(OnDialogClickListener val) {
            mOnClickListener = val;
            return this;
        }


        public Builder setIsCompareFace(boolean isCompareFace) {
            mIsFaceCompare = isCompareFace;
            return this;
        }

        public Builder setTitleTextSizeForDip(int mTitleTextSize) {
            this.mTitleTextSize = mTitleTextSize;
            return this;
        }

        public Builder setBtnTextSizeForDip(int mBtnTextSize) {
            this.mBtnTextSize = mBtnTextSize;
            return this;
        }

        public AuthErrorDialog build() {
            // The context must be set before build, since it is passed straight to Dialog.
            return new AuthErrorDialog(this);
        }
    }

}
