/*
 * Builds the card edit/create form at runtime. Each field descriptor becomes an item view added to
 * one container, and item callbacks send every change to the presenter. Launch extras choose edit
 * or create mode and supply the card id, a JSON descriptor list, the user's own mail address, and
 * friend and remark flags; initDataForActivity uses these to pick which presenter init call runs.
 * The presenter is created in onCreateContentView and then drives the screen through
 * showConfigView, the enable/disable save calls and the hint toasts. Avatar changes open a popup
 * whose camera or album result returns through onActivityResult to the presenter.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvero.card.R;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.card.router.bean.PhotoMouduleRouter;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.CardEditInfoContract;
import com.syvero.tcard.interfaces.IWheelDataChangeCallback;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.presenter.CardEditInfoPresenter;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.tcard.view.custom.AddressItemView;
import com.syvero.tcard.view.custom.BirthdayItemView;
import com.syvero.tcard.view.custom.CardImageItemView;
import com.syvero.tcard.view.custom.CustomItemView;
import com.syvero.tcard.view.custom.InterestTagItemView;
import com.syvero.tcard.view.custom.ItemView;
import com.syvero.tcard.view.custom.SelfDesTagItemView;
import com.syvero.tcard.view.custom.SingleItemView;
import com.syvero.tcard.view.custom.TextItemView;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardcommon.view.SelectPicPopupWindow;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tcardcommon.view.tagListView.TagListView;
import com.syvero.tcardcommon.view.tagListView.TagViews;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.List;

public class CardEditInfoActivity extends BaseStyleTitleActivity implements CardEditInfoContract.View, View.OnClickListener {
    /**
     * Used as both width and height for camera capture, giving a 600x600 request.
     */
    private static final int AVATAR_SIZE = 600;
    private CardEditInfoContract.Presenter mPresenter;
    private long mCardId;
    private String mUserDomain;
    private String mTmail;  //我的Tmail
    private LinearLayout mConfigLayout;
    private CardImageItemView mCardImageItemView;
    private InterestTagItemView mInterestTagItemView;
    private SelfDesTagItemView mSelfDesTagItemView;
    private CustomItemView mCustomFieldItemView;
    private View mRootView;
    private NavigationBar mNavBar;
    private int mStatus;
    private String mVCardInfoJson;
    /**
     * Stays in step with the save button colour. It starts false, matching the disabled colour set
     * in onCreateHeader, and becomes true only in enableUploadBtn. Until then, taps on save are
     * ignored.
     */
    private boolean mNavBarRightBtnClickable;

    private String TAG = getClass().getSimpleName();
    private boolean isFriend;   //是否是好友
    private int isRemark; //需要备注
    private String promiseTag;   //上一页面传入的信息
    /**
     * Set only in edit mode when there is a nonzero card id and non-empty JSON. Otherwise it stays
     * null and getOriginalVcardInfo returns null.
     */
    private List<TNPGetVCardInfo> originalCardInfo; //原有的维度数据

    @Override
    public void initDataFromFront() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCardId = getIntent().getLongExtra("cardId", 0);
            mUserDomain = getIntent().getStringExtra("userDomain");
            // If the extra is missing, the screen opens in edit mode, not create mode.
            mStatus = getIntent().getIntExtra("edit_or_create_card", CardConfigs.CARD_EDIT_STATUS);
            mVCardInfoJson = getIntent().getStringExtra("vCardIndo");
            mTmail = getIntent().getStringExtra("mTmail");
            isFriend = getIntent().getBooleanExtra("isfriend",false);
            isRemark = getIntent().getIntExtra("isRemark",0);
            promiseTag = getIntent().getStringExtra("promiseTag");
        }
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder builder = new NavigationBuilder();
        // Type 5 bar with text back and save buttons. The save text starts in the disabled colour.
        builder.setType(5)
                .setTitle(mStatus == CardConfigs.CARD_EDIT_STATUS
                        ? getString(R.string.edit_card) : getString(R.string.tcard_create_card))
                .setBack(getString(R.string.cancel))
                .setRight(getString(R.string.save))
                .setRightColorResName("navBar_titleDisableColor")
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        SysUtils.dismissKeyBoard(CardEditInfoActivity.this);
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onRightClick() {
                        SysUtils.dismissKeyBoard(CardEditInfoActivity.this);
                        // Passes true in edit mode and false for any other status.
                        if (mNavBarRightBtnClickable)
                            mPresenter.updateOrCreateCard(mStatus == CardConfigs.CARD_EDIT_STATUS);
                    }
                });
        mNavBar = container;
        container.init(builder);
    }

    @Override
    public void initDataForActivity() {
        // 18：修改名片，17：创建名片
        if (mStatus == CardConfigs.CARD_EDIT_STATUS) {
            // Edit mode without a card id or JSON falls back to the same empty init as create.
            // With both present, the JSON is parsed. Friends then get the id-based init, and own
            // cards also pass the locally stored card from TCardInfoDBMgr.
            if (mCardId == 0 || TextUtils.isEmpty(mVCardInfoJson)) {
                mPresenter.initBasicInfo();
            } else {
                originalCardInfo = JsonConversionUtil.fromJsonList(mVCardInfoJson, TNPGetVCardInfo.class);
                if (isFriend){
                    mPresenter.initFriendBasicInfo(originalCardInfo,mCardId);
                }else {
                    mPresenter.initBasicInfo(TCardInfoDBMgr.getInstance().getTCardInfo(mCardId),originalCardInfo);
                }
            }
        } else if (mStatus == CardConfigs.CARD_CREATE_STATUS) {
            mPresenter.initBasicInfo();
        } else {
            ToastUtil.showTextViewPrompt("名片数据不存在");
        }
    }

    @Override
    public View onCreateContentView() {
        // 构造时由presenter通过setPresenter回设mPresenter
        new CardEditInfoPresenter(this);
        mRootView = getLayoutInflater().inflate(R.layout.tcard_activity_card_edit_info, null, false);
        mConfigLayout = (LinearLayout) mRootView.findViewById(R.id.ll_config_item);

        // Portrait is requested only on API 25 (N_MR1) and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        return mRootView;
    }

    @Override
    public void showConfigView(List<TNPGetVCardInfo> infoList, List<TNPCustomFieldBean> customerList) {
        // A null or empty list adds no items.
        if (infoList == null || infoList.isEmpty()) return;

        for (int i = 0, count = infoList.size(); i < count; i++) {
            final TNPGetVCardInfo info = infoList.get(i);
            //修改或创建名片时，字段"2"（邮箱）不可编辑；创建名片时填入mTmail
            boolean isEdit = true;  //true允许编辑，false不允许编辑
            if (TextUtils.equals(info.getFieldId(), "2")
                    && (mStatus == CardConfigs.CARD_EDIT_STATUS || mStatus == CardConfigs.CARD_CREATE_STATUS)) {
                isEdit = false;
                if (mStatus == CardConfigs.CARD_CREATE_STATUS) {
                    info.setFieldValue(mTmail);
                }
            }

            // Each descriptor's guide-words status is reset to 0 before its view is built.
            info.setGuideWordsStatus(0);

            // Returns null for combinations it does not recognise, and those descriptors are
            // skipped. The index still counts them, so they keep their place in the numbering.
            ItemView item = createItemView(info.getViewType(), info.getUserType(), info, customerList);
            if (item != null) {
                item.inflate(this, mConfigLayout, info, i);
                // The second flag is true only for the list's final entry. For example, with count
                // 5 it is true at i = 4, even if that entry produced no view.
                item.editable(isEdit, i == count - 1);
            }
        }
    }

    /**
     * Chooses by viewType first, then userType. viewType 2 gives a wheel item (BirthdayItemView
     * for userType 8 or 3, AddressItemView for 2, SingleItemView otherwise), and each selection
     * goes to updateConfigValue. viewType 3 gives tag views for userType 5 and 4, viewType 4 with
     * 11 gives the image item, and viewType 1 gives a text item. Tag, image and custom views are
     * also stored in fields so later presenter callbacks can refresh them.
     */
    private ItemView createItemView(String viewType, String userType, final TNPGetVCardInfo info, final List<TNPCustomFieldBean> customerList) {
        ItemView item = null;
        if ("2".equals(viewType)) {
            if ("8".equals(userType)
                    || "3".equals(userType)) {
                item = new BirthdayItemView(mStatus, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        mPresenter.updateConfigValue(info, wheelData);
                    }
                });
            } else if ("2".equals(userType)) {
                item = new AddressItemView(mStatus, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        mPresenter.updateConfigValue(info, wheelData);
                    }
                });
            } else {
                item = new SingleItemView(mStatus, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        mPresenter.updateConfigValue(info, wheelData);
                    }
                });
            }
        } else if ("3".equals(viewType)) {
            if ("5".equals(userType)) {
                // The presenter builds the tag list from the descriptor's viewValue and
                // fieldValue.
                List<TagListBean> tagList = mPresenter.getSelfDescriptionList(info.getViewValue(), info.getFieldValue());
                mSelfDesTagItemView = new SelfDesTagItemView(tagList, new TagListView.OnTagClickListener() {
                    @Override
                    public void onTagClick(TagViews tagViews, TagListBean tag) {
                        if (tag.getObj() instanceof TNPCardSelfDescriptionLabel) {
                            mPresenter.changeSelfDescription(info, tag);
                        }
                    }
                });
                return mSelfDesTagItemView;
            } else if ("4".equals(userType)) {
                List<TagListBean> tagList = mPresenter.getInterestList(info.getViewValue(), info.getFieldValue());
                mInterestTagItemView = new InterestTagItemView(tagList, new TagListView.OnTagClickListener() {
                    @Override
                    public void onTagClick(TagViews tagViews, TagListBean tag) {
                        // Every interest tag click is forwarded, with no check on the tag object
                        // type.
                        mPresenter.changeInterestStatus(info, tag);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.addInterest(info);
                    }
                });
                return mInterestTagItemView;
            } else {
                // This case falls through and the method returns null.
                Log.d(TAG, "unKnow userType exist with viewType Label!");
            }
        } else if ("4".equals(viewType)) {
            // Only userType 11 produces a view here. Other userTypes under viewType 4 return null.
            if ("11".equals(userType)) {
                mCardImageItemView = new CardImageItemView(mStatus, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateCardAvatar(info);
                    }
                });
                return mCardImageItemView;
            }

        } else if ("1".equals(viewType)) {
            return new TextItemView(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, so the presenter receives each intermediate text, not
                    // just the final one.
                    mPresenter.updateConfigValue(info, s.toString());
                }
            });
        } else if ("6".equals(userType)) {

            // Reached only when viewType is none of 1 to 4, and then only userType 6 is checked.
            // The clicked row index i is looked up in the same customerList given at build time.
            mCustomFieldItemView = new CustomItemView(customerList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mPresenter.updateCustomField(customerList.get(i), i);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.addCustomField();
                }
            });
            return mCustomFieldItemView;
        } else {
            Log.d(TAG, "unKnow viewType!");
        }
        return item;
    }

    @Override
    public void setPresenter(CardEditInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back (hardware or nav bar) does not close the screen by
        // itself. Closing is left to the presenter.
        mPresenter.onBackPressed();
    }

    @Override
    public void setRightBtnEnable(boolean isEnable) {

    }


    @Override
    public void showDataEmptyDialog(String name) {
        // String.format puts the field name into the resource text.
        ToastUtil.showTextViewPrompt(String.format(getString(R.string.dialog_hint_required), name));
    }

    @Override
    public void showDataErrorDialog(String name) {
        ToastUtil.showTextViewPrompt(String.format(getString(R.string.dialog_hint_trim_empty), name));
    }

    @Override
    public void showDataFormErrorDialog(String name) {
        ToastUtil.showTextViewPrompt(String.format(getString(R.string.dialog_hint_trim_empty), name));
    }

    @Override
    public void onClick(View view) {
        // The SelectPicPopupWindow, created with this activity as its listener, sends these
        // clicks. The camera path uses AVATAR_SIZE for both sides. Both paths use request codes
        // that come back in onActivityResult.
        if (view.getId() == R.id.btn_takepic) {
            //拍照
            GetPhotoWay.getInstance().takePhoto(this, true, AVATAR_SIZE, AVATAR_SIZE, 1, CardConfigs.REQ_FROM_CAMERA);
        } else if (view.getId() == R.id.btn_picalbum) {
            //相册
           new PhotoMouduleRouter().openGalleryActivity(this,null,true,1,CardConfigs.REQ_FROM_PHOTO);
        }
    }

    /**
     * The descriptor goes to updateAvatarVCardInfo before the picker opens. The keyboard is then
     * closed and the popup is anchored bottom-centre on the root view.
     */
    private void updateCardAvatar(TNPGetVCardInfo info) {
        mPresenter.updateAvatarVCardInfo(info);

        SysUtils.dismissKeyBoard(this);
        // 实例化SelectPicPopupWindow
        SelectPicPopupWindow cSelectPicPopupWindow = new SelectPicPopupWindow(this, this);
        // 显示窗口
        cSelectPicPopupWindow.showAtLocation(mRootView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    @Override
    public void showAvatarItemView(TNPGetVCardInfo info) {
        // Refreshes the image item that createItemView stored for viewType 4 and userType 11.
        mCardImageItemView.invalidate(this, info);
    }

    @Override
    public void enableUploadBtn() {
        // The flag and the colour change together, so the button's look and behaviour match.
        // disableUploadBtn reverses both.
        mNavBarRightBtnClickable = true;
        mNavBar.refreshRightColorName("navBar_rightTitleColor");
    }

    @Override
    public void disableUploadBtn() {
        mNavBarRightBtnClickable = false;
        mNavBar.refreshRightColorName("navBar_titleDisableColor");
    }

    @Override
    public void showImageUploadError() {
        // runOnUiThread lets a caller on any thread show this toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTextViewPrompt(getString(R.string.upload_image_network_connect_error));
            }
        });
    }

    @Override
    public String getMyTmail() {
        return mTmail;
    }

    @Override
    public boolean getisFriend() {
        return isFriend;
    }

    @Override
    public int getIsRemark() {
        return isRemark;
    }

    @Override
    public String getPromiseTag() {
        return promiseTag;
    }

    @Override
    public int getmStatus() {
        return mStatus;
    }

    @Override
    public List<TNPGetVCardInfo> getOriginalVcardInfo() {
        return originalCardInfo;
    }

    /**
     * 用于获取activity 返回的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls super first, then forwards REQ_FROM_CAMERA and REQ_FROM_PHOTO results, along with
        // any others, to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 修改自我描述时候，动态更新界面
     *
     * @param selfTagList  最新的已选择状态列表
     */
    @Override
    public void showSelfDescriptionView(List<TagListBean> selfTagList) {
        // Null until a viewType 3 / userType 5 descriptor is built. Calls before that, or without
        // one, are ignored.
        if (mSelfDesTagItemView != null) {
            mSelfDesTagItemView.updateValueView(selfTagList);
        }
    }

    @Override
    public void showVCardItemHint(@StringRes int resId) {
        ToastUtil.showTextViewPrompt(resId);
    }

    /**
     * 修改兴趣列表时候，动态更新界面
     *
     * @param interestTagList 最新的已选择状态列表
     */
    @Override
    public void showInterestView(List<TagListBean> interestTagList) {
        // Null until a viewType 3 / userType 4 descriptor is built, and ignored until then.
        if (mInterestTagItemView != null) {
            mInterestTagItemView.updateValueView(interestTagList);
        }
    }

    @Override
    public void makeAllEditLoseFocus() {
        SysUtils.dismissKeyBoard(this);
    }

    /**
     * Clears focus and returns true if the view has focus. Otherwise it returns the flag passed
     * in, so results can be chained across views: false then an unfocused view stays false, and a
     * later focused view makes it true.
     */
    private boolean clearFoucs(View view, boolean isHasFoucs) {
        if (view.hasFocus()) {
            view.clearFocus();
            isHasFoucs = true;
        }
        return isHasFoucs;
    }


    @Override
    public void showBackDialog() {
        ViewModuleRouter vi = new ViewModuleRouter();
        // Only an Integer result of 1 calls setResultAndFinish(false). Any other result keeps the
        // screen open.
        vi.dialogUtils(CardEditInfoActivity.this, getString(R.string.click_save_1),
                getString(R.string.card_setting_cancel), getString(R.string.card_setting_confirm),true,0,0)
                .call(new  Resolve() {
            @Override
            public void call(Object result) {
                if (result instanceof Integer && ((Integer) result).intValue() == 1) {
                    mPresenter.setResultAndFinish(false);
                }
            }
        });
    }
}
