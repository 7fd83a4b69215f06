/*
 * Shows one contact's details from a ContactPersonBean passed in the "person_bean" extra and held
 * by a ContactPersonInfoPresenter, which every later step reads through getData(). The bean's
 * from-where value decides how the avatar loads, whether editing is offered and how onResume
 * refreshes the data. Scrolling shrinks and fades the large header, and past a threshold it shows
 * a pinned header. setButtonColor enables or greys out the message, phone and card actions from
 * the bean, and onClick sends taps on either button set to the presenter.
 */
package com.syvero.tcontact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.adapter.ContactPersonInfoAdapter;
import com.syvero.tcontact.adapter.ContactPersonInfoPhoneAdapter;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.bean.ContactUpdateTmailBean;
import com.syvero.tcontact.config.AddressBookConfig;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactPersonInfoContract;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.presenter.ContactPersonInfoPresenter;
import com.syvero.tcontact.router.DialogModuleRouter;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.AddressBookToolUtil;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.view.BaseTitleActivity;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the contract's View and as the single click listener for every button, telling them
 * apart by view id in onClick.
 */
public class ContactPersonInfoActivity extends BaseTitleActivity implements ContactPersonInfoContract.View, View.OnClickListener {
    private ImageView mBackImageView;
    private LinearLayout mPhoneButton;
    private LinearLayout mCardButton;
    private LinearLayout mSendMessageButton;

    private ShapeImageView mImageViewHeader;

    private Matrix matrix;
    private FrameLayout mHeadLayout;
    private RelativeLayout mHeadLayoutTmp;
    private View mHindHeadLayout;
    private TextView mEditTextView;
    /**
     * Scroll offset in pixels, 71dp converted in initView. Above it the pinned header is shown; up
     * to it, scale and alpha are interpolated.
     */
    private int mShowHeadLayoutFlag;
    private ImageView mWhiteHeaderShadow;

    /**
     * Fixed scale of the temporary header once scrolled past the threshold; below it, the same
     * factor sets how far the scale drops as scrolling nears the threshold.
     */
    private static final float FINAL_HEADER_SCALE = 0.42857F;
    /**
     * Last scale computed by the scroll listener; only that listener reads or writes it.
     */
    private float mScale = 1.0f;

    private NestedScrollView mNestedScrollView;
    private RecyclerView mRecyclerview;

    private ImageView mSendMessageImageView;
    private ImageView mPhoneImageView;
    private ImageView mCardImageView;
    private TextView mSendMessageTextView;
    private TextView mPhoneTextView;
    private TextView mCardTextView;
    /**
     * The mHind views mirror the main avatar, name and three action buttons: initView loads the
     * same avatar into them, and setButtonColor and onClick treat each pair alike, so a change to
     * one set must be repeated in the other.
     */
    private ShapeImageView mHindImageViewHeader;
    private LinearLayout mHindSendMessageButton;
    private LinearLayout mHindPhoneButton;
    private LinearLayout mHindCardButton;
    private ImageView mHindSendMessageImageView;
    private ImageView mHindPhoneImageView;
    private ImageView mHindCardImageView;
    private TextView mHindSendMessageTextView;
    private TextView mHindPhoneTextView;
    private TextView mHindCardTextView;

    private DialogModuleRouter dialogModuleRouter;
    private RelativeLayout mPhoneNumberLayout;
    private RecyclerView mPhoneNumberRecyclerView;
    /**
     * Lists the bean's numbers inside mPhoneNumberLayout, the chooser that phone() shows when
     * there is more than one number.
     */
    private ContactPersonInfoPhoneAdapter mPhoneAdapter;
    private TextView mNameTextView;
    private TextView mHindNameTextView;
    /**
     * Shadow alpha from the last below-threshold scroll event; the overlay uses 1 minus this
     * value.
     */
    private float mAlpha;
    private LinearLayout mHeadDefBgLayout;
    private LinearLayout mHeadDefBgTrans;
    private ContactPersonInfoAdapter mAdapter;
    /**
     * Copied once in initView. TextUtils.equals treats a null value as matching neither constant,
     * so such a bean takes the tmail paths in initView and onResume.
     */
    private String mFromWhere;
    private ContactPersonInfoContract.Presenter mPresenter;
    /**
     * Root inflated by initView and returned from onCreateContentView.
     */
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Serializable data = getIntent().getSerializableExtra("person_bean");
        mPresenter = new ContactPersonInfoPresenter(getContext(), this);
        if (data instanceof ContactPersonBean) {
            mPresenter.setData((ContactPersonBean) data);
        }
        dialogModuleRouter = new DialogModuleRouter();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(ContactPersonInfoActivity.this);
                ContactPersonInfoActivity.this.finish();
            }
        });
        builder.setRightButton(getString(R.string.edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenContactAssist assist = new OpenContactAssist();
                assist.openContactEditInfo(ContactPersonInfoActivity.this, mPresenter.getData(), AddressBookConfig.CONTACT_EDIT_REQUEST_CODE);
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // initView must run first: initListener attaches to views and to the phone adapter that
        // initView creates.
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        setHeaderVisibility(FrameLayout.GONE);
        mView = View.inflate(this, R.layout.activity_contact_person_info, null);
        mBackImageView = (ImageView) mView.findViewById(R.id.t_contact_person_info_back_iv);
        mEditTextView = (TextView) mView.findViewById(R.id.t_contact_preson_info_edit_tv);
        mSendMessageButton = (LinearLayout) mView.findViewById(R.id.t_contact_person_send_message_button);
        mPhoneButton = (LinearLayout) mView.findViewById(R.id.t_contact_person_phone_button);
        mCardButton = (LinearLayout) mView.findViewById(R.id.t_contact_person_card_button);

        // Organisation contacts lose the edit entry. They also get shape type 6 on both avatars
        // and a square-radius shadow; other contacts get a circle shadow.
        mFromWhere = mPresenter.getData().getFromWhere();
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mEditTextView.setVisibility(View.GONE);
        }

        mImageViewHeader = (ShapeImageView) mView.findViewById(R.id.t_contact_person_info_iv);
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mImageViewHeader.changeShapeType(6);
        }
        ImageModuleRouter imageModuleRouter = new ImageModuleRouter();

        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {

            // Address-book contacts carry their picture as bytes from getPhoto. If Bytes2Bimap
            // returns null, the default drawable is shown. Other sources load getAvatar through
            // the image router with the same default as the empty placeholder.
            Bitmap avatarPhoto = AddressBookToolUtil.Bytes2Bimap(mPresenter.getData().getPhoto());
            if (avatarPhoto != null) {
                mImageViewHeader.setImageBitmap(avatarPhoto);
            } else {
                mImageViewHeader.setImageResource(R.drawable.t_contact_header_default);
            }
        } else {
            imageModuleRouter.displayImageWithEmpty(mImageViewHeader, mPresenter.getData().getAvatar(), R.drawable.t_contact_header_default);
        }

        mShowHeadLayoutFlag = ScreenUtil.dp2px(71.0F);
        mHeadLayout = (FrameLayout) mView.findViewById(R.id.t_contact_person_info_head_layout);
        mHeadLayoutTmp = (RelativeLayout) mView.findViewById(R.id.t_contact_person_info_head_layout_tmp);
        mHeadDefBgLayout = (LinearLayout) mView.findViewById(R.id.t_contact_person_info_def_bg_layout);
        mHeadDefBgTrans = (LinearLayout) mView.findViewById(R.id.t_contact_person_info_def_bg_trans);
        // Starts fully transparent, matching scroll position 0, where the listener would compute
        // an overlay alpha of 1 - 1 = 0.
        mHeadDefBgTrans.setAlpha(0);
        mWhiteHeaderShadow = (ImageView) mView.findViewById(R.id.t_contact_person_white_header_shadow);
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mWhiteHeaderShadow.setBackground(getResources().getDrawable(R.drawable.shape_contact_square_radius));
        } else {
            mWhiteHeaderShadow.setBackground(getResources().getDrawable(R.drawable.shape_contact_circle));
        }
        mNestedScrollView = (NestedScrollView) mView.findViewById(R.id.t_contact_person_info_nested_scrollview);
        // Shrinks the header while scrolling and shows the pinned header once past the threshold
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example with threshold T: scrollY 0 gives scale 1, shadow alpha 1 and
                // overlay alpha 0. scrollY T/2 gives scale 1 - 0.5 * 0.42857 ≈ 0.786, shadow alpha
                // 0 and overlay alpha 1. Above T the pinned header appears and the temporary
                // header is set to 0.42857. Shadow and overlay keep their values from the last
                // event at or below T.
                if (scrollY > mShowHeadLayoutFlag) {
                    mHeadLayout.setVisibility(View.VISIBLE);
                    mScale = FINAL_HEADER_SCALE;
                    mHeadLayoutTmp.setScaleX(mScale);
                    mHeadLayoutTmp.setScaleY(mScale);
                } else {
                    // At or below the threshold the pinned header is hidden, and the large header,
                    // its shadow and the overlay follow scrollY.
                    mHeadLayout.setVisibility(View.GONE);
                    mScale = 1 - (float) scrollY / mShowHeadLayoutFlag * FINAL_HEADER_SCALE;
                    mHeadLayoutTmp.setScaleX(mScale);
                    mHeadLayoutTmp.setScaleY(mScale);
                    mWhiteHeaderShadow.setScaleX(mScale);
                    mWhiteHeaderShadow.setScaleY(mScale);
                    mAlpha = 1 - (float) scrollY / mShowHeadLayoutFlag * 2;
                    mHeadDefBgTrans.setAlpha(1 - mAlpha);
                    mWhiteHeaderShadow.setAlpha(mAlpha);
                }
            }
        });
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.t_contact_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter keeps a reference to the bean; onResume replaces it with setData and calls
        // resetAmount before notifying.
        mAdapter = new ContactPersonInfoAdapter(this, mPresenter.getData());
        mRecyclerview.setAdapter(mAdapter);

        mSendMessageImageView = (ImageView) mView.findViewById(R.id.t_contact_person_send_message_iv);
        mPhoneImageView = (ImageView) mView.findViewById(R.id.t_contact_person_phone_iv);
        mCardImageView = (ImageView) mView.findViewById(R.id.t_contact_person_card_iv);
        mSendMessageTextView = (TextView) mView.findViewById(R.id.t_contact_person_send_message_tv);
        mPhoneTextView = (TextView) mView.findViewById(R.id.t_contact_person_phone_tv);
        mCardTextView = (TextView) mView.findViewById(R.id.t_contact_person_card_tv);

        mHindImageViewHeader = (ShapeImageView) mView.findViewById(R.id.t_contact_person_info_head_layout_iv);
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mHindImageViewHeader.changeShapeType(6);
        }
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {

            Bitmap avatarPhoto = AddressBookToolUtil.Bytes2Bimap(mPresenter.getData().getPhoto());
            if (avatarPhoto != null) {
                mHindImageViewHeader.setImageBitmap(avatarPhoto);
            } else {
                mHindImageViewHeader.setImageResource(R.drawable.t_contact_header_default);
            }
        } else {
            imageModuleRouter.displayImageWithEmpty(mHindImageViewHeader, mPresenter.getData().getAvatar(), R.drawable.t_contact_header_default);
        }
        mHindSendMessageButton = (LinearLayout) mView.findViewById(R.id.t_contact_hind_person_send_message_button);
        mHindPhoneButton = (LinearLayout) mView.findViewById(R.id.t_contact_hind_person_phone_button);
        mHindCardButton = (LinearLayout) mView.findViewById(R.id.t_contact_hind_person_card_button);
        mHindSendMessageImageView = (ImageView) mView.findViewById(R.id.t_contact_hind_person_send_message_iv);
        mHindPhoneImageView = (ImageView) mView.findViewById(R.id.t_contact_hind_person_phone_iv);
        mHindCardImageView = (ImageView) mView.findViewById(R.id.t_contact_hind_person_card_iv);
        mHindSendMessageTextView = (TextView) mView.findViewById(R.id.t_contact_hind_person_send_message_tv);
        mHindPhoneTextView = (TextView) mView.findViewById(R.id.t_contact_hind_person_phone_tv);
        mHindCardTextView = (TextView) mView.findViewById(R.id.t_contact_hind_person_card_tv);

        // Runs only after both the main and the mHind button views have been found, because it
        // styles and wires both sets.
        setButtonColor();

        mNameTextView = (TextView) mView.findViewById(R.id.t_contact_person_info_name_tv);
        mHindNameTextView = (TextView) mView.findViewById(R.id.t_contact_person_info_hind_name_tv);
        mPhoneNumberLayout = (RelativeLayout) mView.findViewById(R.id.t_contact_person_info_person_layout);
        mPhoneNumberRecyclerView = (RecyclerView) mView.findViewById(R.id.t_contact_phone_recyclerview);
        mPhoneNumberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built from the list as it stands now; onResume passes the refreshed list through
        // resetData.
        mPhoneAdapter = new ContactPersonInfoPhoneAdapter(this, mPresenter.getData().getPhoneNumbers());
        mPhoneNumberRecyclerView.setAdapter(mPhoneAdapter);
    }

    /**
     * Decides each action on its own: message needs a non-empty tmail, phone a non-null, non-empty
     * number list, and card a non-empty tcardUrl. An enabled action gets the
     * button_backgroundColor1 background, the button_tintColor1 icon and this activity as click
     * listener. A disabled one gets the unable colours and a null listener, so taps do nothing.
     * onResume calls it again so the buttons follow refreshed data.
     */
    private void setButtonColor() {
        if (!TextUtils.isEmpty(mPresenter.getData().getTmail())) {
            // The cast requires the icon backgrounds in the layout to be GradientDrawable shapes;
            // any other background type throws ClassCastException here.
            GradientDrawable dd = (GradientDrawable) mSendMessageImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mSendMessageImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_send_message", "button_tintColor1"));
            mSendMessageTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            GradientDrawable dd1 = (GradientDrawable) mHindSendMessageImageView.getBackground();
            dd1.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mHindSendMessageImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_send_message", "button_tintColor1"));
            mHindSendMessageTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mSendMessageButton.setOnClickListener(this);
            mHindSendMessageButton.setOnClickListener(this);
        } else {
            GradientDrawable dd = (GradientDrawable) mSendMessageImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mSendMessageImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_send_message", "button_unable_tintColor1"));
            mSendMessageTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            GradientDrawable dd1 = (GradientDrawable) mHindSendMessageImageView.getBackground();
            dd1.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mHindSendMessageImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_send_message", "button_unable_tintColor1"));
            mHindSendMessageTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mSendMessageButton.setOnClickListener(null);
            mHindSendMessageButton.setOnClickListener(null);
        }
        if (mPresenter.getData().getPhoneNumbers() != null && mPresenter.getData().getPhoneNumbers().size() > 0) {
            GradientDrawable dd = (GradientDrawable) mPhoneImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mPhoneImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_phone", "button_tintColor1"));
            mPhoneTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            GradientDrawable dd1 = (GradientDrawable) mHindPhoneImageView.getBackground();
            dd1.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mHindPhoneImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_phone", "button_tintColor1"));
            mHindPhoneTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mPhoneButton.setOnClickListener(this);
            mHindPhoneButton.setOnClickListener(this);

        } else {
            GradientDrawable dd = (GradientDrawable) mPhoneImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mPhoneImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_phone", "button_unable_tintColor1"));
            mPhoneTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            GradientDrawable dd1 = (GradientDrawable) mHindPhoneImageView.getBackground();
            dd1.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mHindPhoneImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_phone", "button_unable_tintColor1"));
            mHindPhoneTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mPhoneButton.setOnClickListener(null);
            mHindPhoneButton.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(mPresenter.getData().getTcardUrl())) {
            GradientDrawable dd = (GradientDrawable) mCardImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mCardImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_card", "button_tintColor1"));
            mCardTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            GradientDrawable dd1 = (GradientDrawable) mHindCardImageView.getBackground();
            dd1.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mHindCardImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_card", "button_tintColor1"));
            mHindCardTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mCardButton.setOnClickListener(this);
            mHindCardButton.setOnClickListener(this);
        } else {
            GradientDrawable dd = (GradientDrawable) mCardImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mCardImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_card", "button_unable_tintColor1"));
            mCardTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            GradientDrawable dd1 = (GradientDrawable) mHindCardImageView.getBackground();
            dd1.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mHindCardImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_card", "button_unable_tintColor1"));
            mHindCardTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mCardButton.setOnClickListener(null);
            mHindCardButton.setOnClickListener(null);
        }
    }

    /**
     * The header's back and edit views, and the chooser background, are always clickable. The
     * action buttons get their listeners in setButtonColor instead.
     */
    private void initListener() {
        mBackImageView.setOnClickListener(this);
        mEditTextView.setOnClickListener(this);
        mPhoneNumberLayout.setOnClickListener(this);
        mPhoneAdapter.setOnItemClickListener(new ContactPersonInfoPhoneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: with two numbers, position 3 closes the chooser without dialling; every
                // other position is passed to mPresenter.phone unchanged.
                if (position == mPresenter.getData().getPhoneNumbers().size() + 1) {
                    mPhoneNumberLayout.setVisibility(View.GONE);
                } else {
                    mPresenter.phone(position);
                }
            }
        });
    }

    @Override
    public void setPresenter(ContactPersonInfoContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mNameTextView.setText(mPresenter.getData().getTitle());
            mHindNameTextView.setText(mPresenter.getData().getTitle());
        } else if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
            // After reloading by contact id, the bean from getData goes to both adapters and
            // setButtonColor, so all three reflect the address-book entry.
            mPresenter.getAddressBookInfo(mPresenter.getData().getContactId());
            mAdapter.setData(mPresenter.getData());
            mAdapter.resetAmount();
            mAdapter.notifyDataSetChanged();
            mPhoneAdapter.resetData(mPresenter.getData().getPhoneNumbers());
            mPhoneAdapter.notifyDataSetChanged();
            setButtonColor();
            mNameTextView.setText(mPresenter.getData().getTitle());
            mHindNameTextView.setText(mPresenter.getData().getTitle());
        } else {
            // Other sources are fetched asynchronously with the user's own tmail and the contact's
            // tmail. Until the callback runs, this branch sets no name. A result that parses to
            // null leaves the screen unchanged.
            new MessageModuleRouter().getTmailContactInfo(mPresenter.getData().getMyTmail(), mPresenter.getData().getTmail()).call(new Resolve<String>() {
                @Override
                public void call(String result) {
                    ContactUpdateTmailBean cb = JsonConversionUtil.fromJson(String.valueOf(result), ContactUpdateTmailBean.class);
                    if (cb != null) {
                        // Remark, phones and emails from the response are written into the
                        // adapter's bean in place. The same bean is then handed to the presenter,
                        // so phone(), sendMessage and setButtonColor all see the new numbers.
                        ContactPersonBean newBean = mAdapter.getData();
                        newBean.setRemark(cb.getData().getRemark());
                        newBean.setPhoneNumbers(makeList(cb.getData().getPhones()));
                        newBean.setEmails(makeList(cb.getData().getEmails()));
                        mAdapter.setData(newBean);
                        mAdapter.resetAmount();
                        mAdapter.notifyDataSetChanged();
                        mPhoneAdapter.resetData(newBean.getPhoneNumbers());
                        mPhoneAdapter.notifyDataSetChanged();
                        mPresenter.setData(newBean);
                        setButtonColor();
                        // Display name: the remark when it is non-empty, otherwise the title.
                        String remark = "";
                        if (!TextUtils.isEmpty(mPresenter.getData().getRemark())) {
                            remark = mPresenter.getData().getRemark();
                        } else {
                            remark = mPresenter.getData().getTitle();
                        }
                        mNameTextView.setText(remark);
                        mHindNameTextView.setText(remark);
                    }
                }
            });
        }
    }

    /**
     * Null or empty input gives a new empty list; otherwise the string is split on commas into a
     * mutable ArrayList. "a,b" gives [a, b], and because String.split drops trailing empty pieces,
     * "a,b," also gives [a, b]; surrounding spaces are kept.
     */
    private List<String> makeList(String str) {
        return TextUtils.isEmpty(str) ? new ArrayList<>() : new ArrayList<String>(Arrays.asList(str.split(",")));
    }

    @Override
    public void onClick(View v) {
        // Tapping the chooser's own layout dismisses it without dialling.
        if (R.id.t_contact_person_info_person_layout == v.getId()) {
            mPhoneNumberLayout.setVisibility(View.GONE);
        } else if (R.id.t_contact_person_info_back_iv == v.getId()) {
            SysUtils.dismissKeyBoard(this);
            finish();
        } else if (R.id.t_contact_preson_info_edit_tv == v.getId()) {
            OpenContactAssist assist = new OpenContactAssist();
            assist.openContactEditInfo(ContactPersonInfoActivity.this, mPresenter.getData(), AddressBookConfig.CONTACT_EDIT_REQUEST_CODE);
        } else if (R.id.t_contact_person_send_message_button == v.getId() || R.id.t_contact_hind_person_send_message_button == v.getId()) {
            mPresenter.sendMessage();
        } else if (R.id.t_contact_person_phone_button == v.getId() || R.id.t_contact_hind_person_phone_button == v.getId()) {
            phone();
        } else if (R.id.t_contact_person_card_button == v.getId() || R.id.t_contact_hind_person_card_button == v.getId()) {
            mPresenter.openTcard(mPresenter.getData().getTcardUrl());
        }
    }

    /**
     * With no numbers nothing happens; with one, index 0 is dialled directly; with two or more,
     * the chooser is shown, and its item taps are handled by the listener set in initListener.
     */
    private void phone() {
        if (mPresenter.getData().getPhoneNumbers() != null && mPresenter.getData().getPhoneNumbers().size() > 0) {
            if (mPresenter.getData().getPhoneNumbers().size() == 1) {
                mPresenter.phone(0);
            } else {
                mPhoneNumberLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit is passed on as RESULT_OK to whoever opened this screen. The request
        // code must match the CONTACT_EDIT_REQUEST_CODE used when the editor is opened, both from the header button
        // and from mEditTextView.
        if (resultCode == RESULT_OK && requestCode == AddressBookConfig.CONTACT_EDIT_REQUEST_CODE) {
            setResult(RESULT_OK);
        }
    }
}
