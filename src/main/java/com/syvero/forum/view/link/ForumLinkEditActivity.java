/*
 * Screen for adding or editing one group link, made of a title, a web address and an icon URL. The
 * static openers put add or update mode in the Intent, and in update mode the presenter hands back
 * the existing bean to prefill the fields. The chosen icon URL lives in the icon view's tag, which
 * is set by the prefill, by the default or by the icon chooser's result. Publishing validates the
 * input, finishes at once when nothing changed, and otherwise lets the presenter send it. On
 * success the presenter calls finshWithResult, which returns the saved bean to the caller.
 */
package com.syvero.forum.view.link;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.content.business.util.StringMatchUtil;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;

/**
 * 小组创建链接 界面
 */
public class ForumLinkEditActivity extends ContentTitleActivity implements ForumLinkContract.View {

    /**
     * Extra key under which finshWithResult returns the saved GroupLinkBean to the calling
     * activity.
     */
    public static final String RESULT_KEY_LINK = "linkBean";

    /**
     * Request code for the icon chooser; onActivityResult matches on it to take the chosen icon
     * URL.
     */
    private final int REQUEST_CODE_SELECT_ICON = 10;

    /**
     * Icon shown and tagged when no existing link is prefilled, so a new link passes the icon
     * check without a visit to the chooser.
     */
    public static final String DEFAULT_ICON_URL = "http://cdn-static.example/f/qwJl9VJpGixhMVy+2CU2b-a6Cy25jURwvb1Y-pOqQi0vl.png";

    /**
     * 根据链接传入链接Bean或创建连接 跳转
     */
    public static void openLinkEditActivity(Activity activity, String forumId, int resquestCode) {
        // Add mode passes no bean, so the presenter's getLinkDetail yields null and the form
        // starts empty with the default icon. A null activity makes the call do nothing.
        if (activity != null) {
            Intent linkIntent = new Intent(activity, ForumLinkEditActivity.class);
            linkIntent.putExtra(ForumLinkEditPresenter.KEY_LINK_MODE, ForumLinkEditPresenter.MODE_ADD_LINK);
            linkIntent.putExtra(ForumLinkEditPresenter.KEY_FORUM_ID, forumId);
            activity.startActivityForResult(linkIntent, resquestCode);
        }
    }

    /**
     * Update mode passes the bean as a Serializable extra, which is read both by onCreateHeader
     * here and by the presenter's initData.
     */
    public static void openLinkEditActivity(Activity activity, String forumId, GroupLinkBean linkBean, int resquestCode) {
        if (activity != null) {
            Intent linkIntent = new Intent(activity, ForumLinkEditActivity.class);
            linkIntent.putExtra(ForumLinkEditPresenter.KEY_LINK_MODE, ForumLinkEditPresenter.MODE_UPDATE_LINK);
            linkIntent.putExtra(ForumLinkEditPresenter.KEY_LINK_BEAN, linkBean);
            linkIntent.putExtra(ForumLinkEditPresenter.KEY_FORUM_ID, forumId);
            activity.startActivityForResult(linkIntent, resquestCode);
        }
    }

    private View mView;
    private EditText mTitleInputView;
    private EditText mAddressInputView;
    private ImageView mLinkIcon;
    private GroupLinkBean groupLinkBean;
    private ForumLinkEditPresenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootContainer) {
        Intent intent = getIntent();
        if (intent != null) {
            // Kept apart from the presenter's copy so diffInput can compare the form with the
            // original. A missing or wrong-typed extra leaves it null, which diffInput counts as a
            // change.
            Serializable beanObj = intent.getSerializableExtra(ForumLinkEditPresenter.KEY_LINK_BEAN);
            if (beanObj instanceof GroupLinkBean) {
                groupLinkBean = (GroupLinkBean) beanObj;
            }
        }
        Header.Builder urlBarHeaderBuilder = new Header.Builder(this, rootContainer);
        urlBarHeaderBuilder.setMiddleTitle(getString(R.string.forum_link_act_title));
        // 返回
        urlBarHeaderBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        urlBarHeaderBuilder.setRightButton(getString(R.string.forum_link_act_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        return urlBarHeaderBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = LayoutInflater.from(ForumLinkEditActivity.this).inflate(R.layout.forum_link_act_edit, null);
        // init creates the presenter and fills the fields, so it must run after inflation and
        // before the view is returned.
        init();
        return mView;
    }

    private void init() {
        mPresenter = new ForumLinkEditPresenter(this);
        // initData must run before showLinkDetail below, because getLinkDetail returns the bean
        // that initData stores.
        mPresenter.initData(getIntent());
        mTitleInputView = (EditText) mView.findViewById(R.id.forum_link_input_title);
        InputFilter[] filters = new InputFilter[1];
        // 标题长度限制8
        filters[0] = new EditTextLengthFilter(this, 8);
        mTitleInputView.setFilters(filters);
        mAddressInputView = (EditText) mView.findViewById(R.id.forum_link_input_address);
        mLinkIcon = (ImageView) mView.findViewById(R.id.forum_link_icon);
        CursorColorUtils.setCursorColor(mTitleInputView, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(mAddressInputView, ThemeConfigUtil.getColor("com_cursorColor"));

        View iconSelectView = mView.findViewById(R.id.forum_link_select_icon);
        iconSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumLinkEditActivity.this, ForumLinkIconChooseActivity.class);
                // The chooser answers with RESULT_OK and the URL under its EX_ICON key, handled in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_SELECT_ICON);
            }
        });
        showLinkDetail();
    }

    /**
     * 发布
     */
    private void publish() {
        String title = mTitleInputView.getText().toString();
        String address = mAddressInputView.getText().toString();
        // The URL is read from the tag rather than the image, because the tag holds whichever URL
        // showLinkDetail or updateIcon set last.
        String icon = (String) mLinkIcon.getTag();
        if (checkInput(title, address, icon)) {
            if (diffInput(title, address, icon)) {
                //有需要修改的链接
                mPresenter.publishLink(title, address, icon);
            } else {
                //无需要修改的链接
                finish();
            }
        }
    }

    private boolean diffInput(String title, String address, String icon) {
        // Add mode has no original bean, so any valid input counts as a change. In update mode the
        // three fields are compared with TextUtils.equals, which treats two nulls as equal; with
        // the same title and icon and only the address differing, the result is true.
        if (groupLinkBean == null) {
            return true;
        } else {
            if (!TextUtils.equals(title, groupLinkBean.getTitle())) {
                return true;
            }
            if (!TextUtils.equals(address, groupLinkBean.getUrl())) {
                return true;
            }
            if (!TextUtils.equals(icon, groupLinkBean.getIcon())) {
                return true;
            }
        }
        return false;
    }

    /*输入校验
     * */
    private boolean checkInput(String title, String address, String icon) {
        // The checks run in a fixed order and only the first failure is shown: empty title,
        // flagged title, empty address, address without an http or https scheme, then empty icon.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_title);
            return false;
        } else if (StringMatchUtil.isIllegalWord(title)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_illegal_title);
            return false;
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_address);
            return false;
        } else if (!TextUtils.isEmpty(address) && !checkUrlIsHttp(address)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_correct_address);
            return false;
        } else if (TextUtils.isEmpty(icon)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_icon);
            return false;
        }
        return true;
    }

    /**
     * 发布或修改成功
     */
    @Override
    public void finshWithResult(GroupLinkBean linkBean) {
        // Called by the presenter on the main thread after the server confirms the save; the
        // caller reads the returned bean under RESULT_KEY_LINK.
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_LINK, linkBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示链接详情
     */
    public void showLinkDetail() {
        // Null in add mode, and also in update mode when the extra was not a GroupLinkBean.
        GroupLinkBean linkBean = mPresenter.getLinkDetail();
        if (linkBean != null) {
            mTitleInputView.setText(linkBean.getTitle());
            // Moves the cursor to the end of the prefilled text.
            mTitleInputView.setSelection(mTitleInputView.getText().length());
            mAddressInputView.setText(linkBean.getUrl());
            mAddressInputView.setSelection(mAddressInputView.getText().length());
            String beanIcon = linkBean.getIcon();
            // The tag must be set together with the image, because publish reads the icon URL from
            // the tag.
            mLinkIcon.setTag(beanIcon);
            ToonImageLoader.getInstance().displayImage(beanIcon, mLinkIcon);
        } else {
            mLinkIcon.setTag(DEFAULT_ICON_URL);
            ToonImageLoader.getInstance().displayImage(DEFAULT_ICON_URL, mLinkIcon);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //选择icon
            case REQUEST_CODE_SELECT_ICON:
                // The result code is not checked. The chooser's back button finishes without a
                // result, so data is null and the current icon stays.
                if (data != null) {
                    String iconUrl = data.getStringExtra(ForumLinkIconChoosePresenter.EX_ICON);
                    // If the chooser's finish button is pressed before any icon is tapped, the URL
                    // is an empty string. The tag then becomes empty, and checkInput blocks
                    // publishing with the icon prompt.
                    updateIcon(iconUrl);
                }
                break;
            default:
                break;
        }
    }

    /*
    * 更新ICON
    * */
    private void updateIcon(String icon) {
        mLinkIcon.setTag(icon);
        ToonImageLoader.getInstance().displayImage(icon, mLinkIcon);
    }

    private boolean checkUrlIsHttp(String url) {
        // Case-sensitive prefix test, so an address starting with the scheme in capitals, or with
        // ftp, fails.
        if (url == null) return false;
        else if (url.startsWith("http://") || url.startsWith("https://")) return true;

        return false;
    }
}
