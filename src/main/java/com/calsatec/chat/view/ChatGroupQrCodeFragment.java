/*
 * Shows a QR code for either a chat group or the user's own address, picking the mode from the
 * `qr_code_type` argument. The arguments are read in `onCreate`, and the mode they set controls
 * the title, which widgets are shown and which presenter calls are made. `onCreateContentView`
 * creates the presenter, binds the views and then asks the presenter for data. The presenter
 * answers through `setTitle`, `setAvartarImage` and `setQrCodeImage`. Button clicks go back to the
 * presenter to save the code, or open the scanner.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.contract.ChatGroupQrCodeContract;
import com.calsatec.chat.presenter.ChatGroupQrCodePresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;

public class ChatGroupQrCodeFragment extends BaseTitleFragment implements ChatGroupQrCodeContract.View, View.OnClickListener {
    private LinearLayout mLlQrcodeContainer;
    private ShapeImageView mGroupHeadIv;
    private TextView mGroupNameTv;
    private ImageView mQrCodeIv;
    private ChatGroupQrCodeContract.Presenter mChatGroupQrCodePresenter;
    private String mMyTmail;
    private String mGroupTmail;
    /**
     * Mode selector read from the arguments; any value other than the two constants below leaves
     * the title empty and requests no data.
     */
    private String mQRType;
    public static final String QR_CODE_TYPE = "qr_code_type";
    public static final String QR_CODE_TYPE_SINGLE = "qr_code_type_single";
    public static final String QR_CODE_TYPE_GROUP = "qr_code_type_group";
    private TextView mQrcodeInfoTv;


    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getMiddleTitle());
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    /**
     * Gives an empty title when the mode is null or unrecognised, so the navigation bar still
     * builds.
     */
    private String getMiddleTitle() {
        String middleTitle = "";
        if (TextUtils.equals(mQRType,QR_CODE_TYPE_GROUP)){
            middleTitle = getString(R.string.toobar_chatgroup_code);
        }else if (TextUtils.equals(mQRType,QR_CODE_TYPE_SINGLE)){
            middleTitle = getString(R.string.tmail_detail_code);
        }
        return middleTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read at creation so the mode and addresses are already set when the title
        // and content view are built from them.
        getBundleData();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.activity_chat_group_code,null);
        // The presenter must exist before `initData` calls it, and `initView` runs first so the
        // fields it fills are bound before results come back.
        mChatGroupQrCodePresenter = new ChatGroupQrCodePresenter(getActivity(),this);
        initView(contentView);
        initData();
        return contentView;
    }

    private void initData() {
        // Group mode asks for the group's details and a code built from both the user's and the
        // group's address. Single mode uses only the user's address. An unknown mode requests
        // nothing, so the image stays blank.
        if (TextUtils.equals(mQRType,QR_CODE_TYPE_GROUP)){
            mChatGroupQrCodePresenter.getChatGroupInfo(mGroupTmail);
            mChatGroupQrCodePresenter.createChatGroupQrCode(mMyTmail,mGroupTmail);
        }else if (TextUtils.equals(mQRType,QR_CODE_TYPE_SINGLE)){
            mChatGroupQrCodePresenter.getTmailInfo(mMyTmail);
            mChatGroupQrCodePresenter.createTmailQrCode(mMyTmail);
        }
    }

    private void initView(View contentView) {
        mLlQrcodeContainer = (LinearLayout) contentView.findViewById(R.id.ll_chatgroup_qrcode_container);
        mGroupHeadIv = (ShapeImageView) contentView.findViewById(R.id.iv_group_head);
        mGroupNameTv = (TextView) contentView.findViewById(R.id.tv_group_name);
        mQrcodeInfoTv = (TextView) contentView.findViewById(R.id.tv_qrcode_info);
        mQrCodeIv = (ImageView) contentView.findViewById(R.id.iv_group_code);
        // Forces software rendering for the QR image view only.
        mQrCodeIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Button bt_qrcode_save = (Button) contentView.findViewById(R.id.bt_qrcode_save);
        if (bt_qrcode_save!=null){
           adapterThemeUI(bt_qrcode_save,"bg_blue_corner");
            bt_qrcode_save.setOnClickListener(this);
        }
        // Group mode shows the prompt text and labels the code with the group address. Every other
        // mode, including an unknown one, shows the scan button and labels it with the user's own
        // address.
        if (TextUtils.equals(mQRType, QR_CODE_TYPE_GROUP)){
            TextView tv_qrcode_prompt = (TextView) contentView.findViewById(R.id.tv_qrcode_prompt);
            if (tv_qrcode_prompt!=null){
                tv_qrcode_prompt.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mGroupTmail)){
                // The label is the prefix string followed directly by the address, with no
                // separator added here.
                mQrcodeInfoTv.setText(String.format("%s%s", getString(R.string.tmail_setting_pre), mGroupTmail));
            }
        }else {
            Button bt_qrcode_sao = (Button) contentView.findViewById(R.id.bt_qrcode_sao);
            if (bt_qrcode_sao!=null){
                bt_qrcode_sao.setVisibility(View.VISIBLE);
                bt_qrcode_sao.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(mMyTmail)){
                mQrcodeInfoTv.setText(String.format("%s%s", getString(R.string.tmail_setting_pre), mMyTmail));
            }
            adapterThemeUI(bt_qrcode_sao,"bg_blue_corner");
        }
    }

    private void adapterThemeUI(View view, String drawablename) {
        IMThemeUtil.setDrawableBGWithThemeColor(view,drawablename);
    }

    /**
     * Without arguments, all three fields stay null, which later gives an empty title and no data
     * requests.
     */
    private void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments!=null) {
            mMyTmail = arguments.getString("myTmail");
            mGroupTmail = arguments.getString("group_tmail");
            mQRType = arguments.getString(QR_CODE_TYPE);
        }
    }

    @Override
    public void setQrCodeImage(Drawable qrCode) {
        // A null drawable is ignored, so a failed generation keeps whatever image was shown
        // before.
        if (qrCode!=null) {
            mQrCodeIv.setImageDrawable(qrCode);
        }
    }

    @Override
    public void setPresenter(ChatGroupQrCodeContract.Presenter presenter) {
    }

    @Override
    public void onDestroy() {
        // The presenter is told to release its work before its reference is dropped. View and
        // address references are cleared before the superclass teardown.
        if (mChatGroupQrCodePresenter !=null){
            mChatGroupQrCodePresenter.onDestroyPresenter();
            mChatGroupQrCodePresenter =null;
        }
        mGroupHeadIv=null;
        mGroupNameTv=null;
        mQrCodeIv=null;
        mMyTmail=null;
        mGroupTmail=null;
        super.onDestroy();
    }

    @Override
    public void setAvartarImage(String AvatarUrl) {
        // Each mode passes its own type argument to `showAvatar`; an unknown mode loads no avatar.
        if (TextUtils.equals(mQRType,QR_CODE_TYPE_GROUP)){
            MessageModel.getInstance().showAvatar(AvatarUrl,1,mGroupHeadIv);
        }else if (TextUtils.equals(mQRType,QR_CODE_TYPE_SINGLE)){
            MessageModel.getInstance().showAvatar(AvatarUrl,4,mGroupHeadIv);

        }

    }

    @Override
    public void setTitle(String title) {
        // Null and empty titles both show as blank text.
        mGroupNameTv.setText(TextUtils.isEmpty(title)?"":title);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
            // The scan button starts the scanner screen. The save button hands the whole container
            // layout to the presenter, not just the QR image, and does so only while the presenter
            // and container still exist.
            if (v.getId() == R.id.bt_qrcode_sao) {
                MessageModel.getInstance().openScanActivity(getActivity(), getString(R.string.back),
                        "", 1, -1);
            }else if (v.getId() == R.id.bt_qrcode_save){
                if (mChatGroupQrCodePresenter!=null){
                    if (mLlQrcodeContainer!=null){
                        mChatGroupQrCodePresenter.saveChatGroupQrCode(mLlQrcodeContainer);
                    }

                }
            }
    }
}
