/*
 * Shows one contact's details: a header image, a name line, a RecyclerView of fields through
 * ContactPersonInfoAdapter, and three action buttons for message, phone and card. The contact bean
 * arrives as the "person_bean" intent extra and is held by ContactPersonInfoPresenter, which this
 * view reads from and writes back to. The origin value on that bean picks one of three paths: the
 * organization path, the address-book path that reloads from the presenter on every resume, and a
 * default path that fetches remark, phones and emails asynchronously. After each load,
 * setButtonColor enables or greys out each button by whether its field is present.
 */
package com.syvero.tcontact.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.adapter.ContactPersonInfoAdapter;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.bean.ContactUpdateTmailBean;
import com.syvero.tcontact.config.AddressBookConfig;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactPersonInfoContract;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.presenter.ContactPersonInfoPresenter;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.router.TViewModuleRouter;
import com.syvero.tcontact.utils.AddressBookToolUtil;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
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

public class ContactPersonInfoNewActivity extends BaseTitleActivity implements ContactPersonInfoContract.View, View.OnClickListener {

    /**
     * Created in initDataFromFront rather than through setPresenter; its bean is the one source
     * for the adapter, the buttons and the name line.
     */
    private ContactPersonInfoContract.Presenter mPresenter;
    private LinearLayout mSendMessageButton;
    private LinearLayout mPhoneButton;
    private LinearLayout mCardButton;

    private ImageView mSendMessageImageView;
    private ImageView mPhoneImageView;
    private ImageView mCardImageView;

    private TextView mSendMessageTextView;
    private TextView mPhoneTextView;
    private TextView mCardTextView;

    private TextView mNameTextView;
    private RecyclerView mRecyclerview;
    private ContactPersonInfoAdapter mAdapter;
    private ImageView mBackImageView;
    private TextView mEditTextView;
    private ImageView mWhiteHeaderShadow;
    private ShapeImageView mImageViewHeader;
    private TViewModuleRouter mTViewModuleRouter;
    /**
     * Read once in initDataFromFront, so initView and every onResume branch on the same value;
     * anything other than the ORG and ADDRESS constants takes the default path.
     */
    private String mFromWhere;

    /**
     * Root inflated in initView and returned from onCreateContentView as the screen's content.
     */
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Only a ContactPersonBean extra is handed to the presenter; any other or absent extra
        // leaves the presenter with whatever data it holds by itself.
        Serializable data = getIntent().getSerializableExtra("person_bean");
        mPresenter = new ContactPersonInfoPresenter(getContext(), this);
        if (data instanceof ContactPersonBean) {
            mPresenter.setData((ContactPersonBean) data);
        }
        mTViewModuleRouter = new TViewModuleRouter();

        // initView reads mPresenter and mFromWhere, so this method has to run before
        // onCreateContentView.
        mFromWhere = mPresenter.getData().getFromWhere();
    }

    @Override
    public View onCreateContentView() {
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        setHeaderVisibility(View.GONE);
        // Header visibility is set to GONE, so the back image and edit text inside this layout are
        // the controls that initListener wires up.
        mView = View.inflate(this, R.layout.activity_contact_person_info_new, null);
        mNameTextView = (TextView) mView.findViewById(R.id.t_contact_person_info_name);
        mSendMessageButton = (LinearLayout) mView.findViewById(R.id.t_contact_person_send_message_button);
        mPhoneButton = (LinearLayout) mView.findViewById(R.id.t_contact_person_phone_button);
        mCardButton = (LinearLayout) mView.findViewById(R.id.t_contact_person_card_button);
        mSendMessageImageView = (ImageView) mView.findViewById(R.id.t_contact_person_send_message_iv);
        mPhoneImageView = (ImageView) mView.findViewById(R.id.t_contact_person_phone_iv);
        mCardImageView = (ImageView) mView.findViewById(R.id.t_contact_person_card_iv);
        mSendMessageTextView = (TextView) mView.findViewById(R.id.t_contact_person_send_message_tv);
        mPhoneTextView = (TextView) mView.findViewById(R.id.t_contact_person_phone_tv);
        mCardTextView = (TextView) mView.findViewById(R.id.t_contact_person_card_tv);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.t_contact_person_info_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter starts with the presenter's bean; onResume later swaps in refreshed data
        // with setData, resetAmount and notifyDataSetChanged.
        mAdapter = new ContactPersonInfoAdapter(this, mPresenter.getData());
        mRecyclerview.setAdapter(mAdapter);
        mBackImageView = (ImageView) mView.findViewById(R.id.t_contact_person_info_back_iv);
        mEditTextView = (TextView) mView.findViewById(R.id.t_contact_preson_info_edit_tv);
        // Organization contacts get no edit entry.
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mEditTextView.setVisibility(View.GONE);
        }
        mImageViewHeader = (ShapeImageView) mView.findViewById(R.id.t_contact_person_info_header);
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mImageViewHeader.changeShapeType(6);
        }
        // The router is used only in the non-address-book branch below.
        ImageModuleRouter imageModuleRouter = new ImageModuleRouter();
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
            // Address-book contacts carry raw photo bytes instead of an avatar URL; if they don't
            // decode to a bitmap, the default header drawable is shown.
            Bitmap avatarPhoto = AddressBookToolUtil.Bytes2Bimap(mPresenter.getData().getPhoto());
            if (avatarPhoto != null) {
                mImageViewHeader.setImageBitmap(avatarPhoto);
            } else {
                mImageViewHeader.setImageResource(R.drawable.t_contact_header_default);
            }
        } else {
            // Other origins load the avatar through the image router, with the same default
            // drawable when there is nothing to show.
            imageModuleRouter.displayImageWithEmpty(mImageViewHeader, mPresenter.getData().getAvatar(), R.drawable.t_contact_header_default);
        }
        mWhiteHeaderShadow = (ImageView) mView.findViewById(R.id.t_contact_person_info_header_white);
        // The white shadow behind the header matches its shape: a rounded square for
        // organizations, a circle otherwise.
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            mWhiteHeaderShadow.setBackground(getResources().getDrawable(R.drawable.shape_contact_square_radius));
        } else {
            mWhiteHeaderShadow.setBackground(getResources().getDrawable(R.drawable.shape_contact_circle));
        }
    }

    private void initListener() {
        // setOnClickListener also marks each view clickable, which is why setButtonColor has to
        // run later, in onResume, for its setClickable(false) to stick.
        mBackImageView.setOnClickListener(this);
        mEditTextView.setOnClickListener(this);
        mSendMessageButton.setOnClickListener(this);
        mPhoneButton.setOnClickListener(this);
        mCardButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colors the buttons from the current bean first; both refresh paths below call it again
        // once their data changes.
        setButtonColor();
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG)) {
            // Organization contacts are not refreshed; the name is simply the bean's title.
            mNameTextView.setText(mPresenter.getData().getTitle());
        } else if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
            // The presenter reloads the contact by id on every resume, so edits made on the edit
            // screen show up on return; the adapter is then rebound to the presenter's bean.
            mPresenter.getAddressBookInfo(mPresenter.getData().getContactId());
            mAdapter.setData(mPresenter.getData());
            mAdapter.resetAmount();
            mAdapter.notifyDataSetChanged();
            setButtonColor();
            mNameTextView.setText(mPresenter.getData().getTitle());
        } else {
            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
            // Asynchronous lookup keyed by the user's own tmail and the contact's tmail; the UI
            // keeps the first setButtonColor state until the callback runs.
            messageModuleRouter.getTmailContactInfo(mPresenter.getData().getMyTmail(), mPresenter.getData().getTmail()).call(new Resolve<String>() {
                @Override
                public void call(String result) {
                    // A null parse result leaves the screen as it was.
                    ContactUpdateTmailBean cb = JsonConversionUtil.fromJson(String.valueOf(result), ContactUpdateTmailBean.class);
                    if (cb != null) {
                        // The adapter's bean is changed in place and then handed back to both the
                        // adapter and the presenter, so the two keep holding the same object.
                        ContactPersonBean newBean = mAdapter.getData();
                        newBean.setRemark(cb.getData().getRemark());
                        // Phones and emails come back as comma-separated strings; for example
                        // "111,222" becomes a two-item list and makes the phone button tappable.
                        newBean.setPhoneNumbers(makeList(cb.getData().getPhones()));
                        newBean.setEmails(makeList(cb.getData().getEmails()));
                        mAdapter.setData(newBean);
                        mAdapter.resetAmount();
                        mAdapter.notifyDataSetChanged();
                        mPresenter.setData(newBean);
                        setButtonColor();

                        // A non-empty remark wins over the title for the name line.
                        String s = !TextUtils.isEmpty(mPresenter.getData().getRemark()) ? mPresenter.getData().getRemark() : mPresenter.getData().getTitle();
                        mNameTextView.setText(s);
                    }
                }
            });
        }
    }

    /**
     * Each of the three buttons has an enabled and a disabled look; only the background and icon
     * tint change, because the label color is com_title_color1 in both.
     */
    private void setButtonColor() {
        //设置发信息按钮的颜色
        if (!TextUtils.isEmpty(mPresenter.getData().getTmail())) {
            // The icon's background must be a GradientDrawable, or this cast throws.
            GradientDrawable dd = (GradientDrawable) mSendMessageImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mSendMessageImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_send_message", "button_tintColor1"));
            mSendMessageTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            // Disabled buttons are made non-clickable, so onClick never sees a tap on a button
            // whose data is missing.
            mSendMessageButton.setClickable(true);
        } else {
            GradientDrawable dd = (GradientDrawable) mSendMessageImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mSendMessageImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_send_message", "button_unable_tintColor1"));
            mSendMessageTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mSendMessageButton.setClickable(false);
        }

        //设置电话按钮的颜色
        if (mPresenter.getData().getPhoneNumbers() != null && mPresenter.getData().getPhoneNumbers().size() > 0) {
            GradientDrawable dd = (GradientDrawable) mPhoneImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mPhoneImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_phone", "button_tintColor1"));
            mPhoneTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mPhoneButton.setClickable(true);
        } else {
            GradientDrawable dd = (GradientDrawable) mPhoneImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mPhoneImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_phone", "button_unable_tintColor1"));
            mPhoneTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mPhoneButton.setClickable(false);
        }

        //设置T卡按钮的颜色
        if (!TextUtils.isEmpty(mPresenter.getData().getTcardUrl())) {
            GradientDrawable dd = (GradientDrawable) mCardImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_backgroundColor1"));
            mCardImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_card", "button_tintColor1"));
            mCardTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mCardButton.setClickable(true);
        } else {
            GradientDrawable dd = (GradientDrawable) mCardImageView.getBackground();
            dd.setColor(ThemeConfigUtil.getColor("button_unable_backgroundColor1"));
            mCardImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("t_contact_card", "button_unable_tintColor1"));
            mCardTextView.setTextColor(ThemeConfigUtil.getColor("com_title_color1"));
            mCardButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.t_contact_person_info_back_iv == v.getId()) {
            // The keyboard is hidden before finishing; the header's back button does the same.
            SysUtils.dismissKeyBoard(this);
            finish();
        } else if (R.id.t_contact_preson_info_edit_tv == v.getId()) {
            // The same request code, CONTACT_EDIT_REQUEST_CODE, is used here and in the header's edit button, so either
            // path returns the same way.
            new OpenContactAssist().openContactEditInfo(this, mPresenter.getData(), AddressBookConfig.CONTACT_EDIT_REQUEST_CODE);
        } else if (R.id.t_contact_person_send_message_button == v.getId()) {
            // Reachable only when the contact has a tmail, since setButtonColor disables the
            // button otherwise.
            mPresenter.sendMessage();
        } else if (R.id.t_contact_person_phone_button == v.getId()) {
            phone();
        } else if (R.id.t_contact_person_card_button == v.getId()) {
            mPresenter.openTcard(mPresenter.getData().getTcardUrl());
        }
    }

    /**
     * Left empty because the presenter is built directly in initDataFromFront.
     */
    @Override
    public void setPresenter(ContactPersonInfoContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; the presenter receives it through its constructor.
        return this;
    }

    @Override
    public Header onCreateHeader(RelativeLayout bgLayout) {
        Header.Builder builder = new Header.Builder(this, bgLayout);
        // Mirrors the in-layout back image: hide the keyboard, then finish.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(ContactPersonInfoNewActivity.this);
                finish();
            }
        });
        // Right header button labeled with the edit string, opening the same edit screen as the
        // layout's edit text.
        builder.setRightButton(getString(R.string.edit),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new OpenContactAssist().openContactEditInfo(ContactPersonInfoNewActivity.this, mPresenter.getData(),
                                AddressBookConfig.CONTACT_EDIT_REQUEST_CODE);
                    }
                });
        return builder.build();
    }


    private void phone() {
        // With no numbers nothing happens.
        if (mPresenter.getData().getPhoneNumbers() != null && mPresenter.getData().getPhoneNumbers().size() > 0) {
            if (mPresenter.getData().getPhoneNumbers().size() == 1) {
                // A single number is dialed directly by index 0 without asking.
                mPresenter.phone(0);
            } else {
                // Two or more numbers are offered in a list dialog with a cancel label; the
                // selection comes back through the Resolve callback.
                mTViewModuleRouter.operateDialogs(this, mPresenter.getData().getPhoneNumbers(),
                        getResources().getString(R.string.contact_cancel), null,
                        getResources().getColor(R.color.contact_item_text_color), false)
                        .call(new Resolve() {
                            @Override
                            public void call(Object result) {
                                // The result's string form must be a decimal index into the phone
                                // list, such as "1" for the second number, or Integer.valueOf
                                // throws.
                                mPresenter.phone(Integer.valueOf(result.toString()));
                            }
                        });
            }
        }
    }

    private List<String> makeList(String str) {
        // Null or empty input gives a new empty list; otherwise the split pieces are copied into a
        // modifiable ArrayList, since Arrays.asList is fixed-size. String.split drops trailing
        // empties, so "a,," gives ["a"], while ",a" gives ["", "a"].
        return TextUtils.isEmpty(str) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(str.split(",")));
    }
}
