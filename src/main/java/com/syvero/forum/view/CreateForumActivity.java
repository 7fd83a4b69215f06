/*
 * Collects the settings for a new forum (avatar, background, name, subtitle, category tag and join
 * mode) and hands every decision to a CreateForumContract.Presenter, which answers through the
 * showForum*, selectForumCategory and setRightBtnEnable callbacks. initDataFromFront reads the
 * launch extras and builds the presenter. The content view is then inflated and wired, and it
 * calls the presenter directly, so the presenter must exist before that. Each edit of the name or
 * subtitle asks the presenter to recheck required fields, while the finish button starts
 * submission. The presenter's data object is saved with the instance state and replayed through
 * setViewData on restore.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.util.ClickDelayUtil;
import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.contract.CreateForumContract;
import com.syvero.forum.presenter.CreateForumPresenter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateForumActivity extends ContentTitleActivity implements CreateForumContract.View {

    /**
     * Stays null until initDataFromFront builds it or setPresenter injects one; most methods below
     * dereference it without a check.
     */
    private CreateForumContract.Presenter mPresenter = null;

    private ImageView ivTakeHeadPic, ivTakeBgPic;
    private ImageView ivBackground;
    private ShapeImageView ivForumHead;

    private TextView tvForumHead, tvTakeBgPic;

    private EditText etForumName, etForumSubtitle;

    /**
     * Used both to cut prefilled text and as the input filter limit, measured in the units
     * StringsUtils.getWordCount counts.
     */
    private final int forumNameMaxLen = 20;
    private final int forumSubtitleMaxLen = 60;
    private String forumName;
    private String forumSubtitle;

    private String createrFeedId;
    private String avatarUrl;
    private String backgroundUrl;
    private String broadcastCategory;
    private String joinMode;
    private String bbsType;
    private String backTitle;

    private RelativeLayout rlMode;
    private TextView tvMode;
    private TextView tvJoinMode;

    private TextView tvReload;
    private TextView tvCategory;
    private LineBreakLayout layoutCategory;

    private final long delayTime = 1000; // 完成按钮的防重复点击间隔(ms)
    private final float mdefaultTextSize = 15;

    /**
     * The color c20 stands in while loading, on failure and for an empty URL, so a missing avatar
     * still shows a solid block; RGB_565 stores two bytes per pixel instead of four and drops
     * alpha.
     */
    private ToonDisplayImageConfig mHeadOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.color.c20)
            .showImageOnFail(R.color.c20)
            .showImageOnLoading(R.color.c20)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp")
            .build();//显示处理图像--加载

    /**
     * Uses the same drawable that showForumBackground sets directly for an empty URL, so both
     * paths show one default background.
     */
    private ToonDisplayImageConfig mBackgroundOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.content_icon_forum_main_bgg)
            .showImageOnFail(R.drawable.content_icon_forum_main_bgg)
            .showImageOnLoading(R.drawable.content_icon_forum_main_bgg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp")
            .build();//显示处理图像--加载

    /**
     * Reads the launch extras and builds the presenter; with no extras the presenter is built
     * with the logged-in user's id and default values.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // Without extras the else branch runs, and the URL, category and type fields keep their
        // default null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            createrFeedId = getIntent().getExtras().getString("createFeedId");
            // A missing or empty creator id falls back to the logged-in user's id.
            if (TextUtils.isEmpty(createrFeedId)) {
                createrFeedId = LoginUtils.getInstance().getId();
            }

            String groupFeedId = getIntent().getExtras().getString("groupFeedId");

            forumName = getIntent().getExtras().getString("groupName");
            forumSubtitle = getIntent().getExtras().getString("groupDesc");

            avatarUrl = getIntent().getExtras().getString("groupAvatar");
            backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");

            broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
            bbsType = getIntent().getExtras().getString("bbs_type");
            joinMode = getIntent().getExtras().getString("enrollType");
            // An absent join mode becomes the code "0", which also feeds getJoinModeName when the
            // view is built.
            if (TextUtils.isEmpty(joinMode)){
                joinMode = "0";
            }

            backTitle = getString(R.string.create_forum);

            String fromWhere = getIntent().getExtras().getString("create_group_from_where");
            String groupSrouce = getIntent().getExtras().getString("group_source");

            // Both branches pass false for this flag.
            Boolean isNeedSelectCard = false;
            // A presenter already supplied through setPresenter is kept rather than replaced.
            if (mPresenter == null) {
                mPresenter = new CreateForumPresenter(this, createrFeedId, groupFeedId,backgroundUrl,avatarUrl,
                        broadcastCategory, bbsType, joinMode, fromWhere, groupSrouce, isNeedSelectCard);
            }
        } else {
            createrFeedId = LoginUtils.getInstance().getId();
            joinMode = "0";
            backTitle = getString(R.string.create_forum);
            if (mPresenter == null) {
                mPresenter = new CreateForumPresenter(this, createrFeedId, null, backgroundUrl, avatarUrl,
                        broadcastCategory, bbsType, joinMode, null, null, false);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        // The keyboard is hidden before the presenter decides whether to leave or prompt.
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKeyboard(getContext());
                mPresenter.onBackPressed();
            }
        });
        header.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission runs from the ClickDelayUtil callback, not from the click itself, so
                // a burst of taps goes through that delay first.
                ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        mPresenter.onRightButtonClick();
                    }
                });
            }
        });
        // backTitle is only set in initDataFromFront, so the header must be built after it or the
        // title is null.
        header.setMiddleTitle(backTitle);
        return header.build();
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back only leaves the screen if the presenter closes it.
        mPresenter.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    /**
     * 初始化View
     */
    private View initDataView() {
        View mView = View.inflate(getContext(), R.layout.activity_create_forum, null);

        // 设置论坛头像的图片
        View view = ViewHolder.get(mView, R.id.iv_forum_head_shadow);
        // Tapping the avatar shadow opens the source picker with type "0" (avatar).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeHeadImage("0");
            }
        });

        // 论坛头像
        ivForumHead = ViewHolder.get(mView, R.id.iv_forum_head);
        tvForumHead = ViewHolder.get(mView, R.id.tv_forum_head);

        // 论坛背景
        ivBackground = ViewHolder.get(mView, R.id.iv_background);
        // Tapping the background opens the same picker with type "1".
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeHeadImage("1");
            }
        });
        // An empty URL becomes null so the local default drawable is used; the later
        // showForumAvatar call also relies on ivForumHead and tvForumHead being bound above it.
        showForumBackground(TextUtils.isEmpty(backgroundUrl) ? null : backgroundUrl);

        // 头像拍照标识
        ivTakeHeadPic = ViewHolder.get(mView, R.id.iv_take_head_pic);
        ivTakeHeadPic.setImageDrawable(getResources().getDrawable(R.drawable.take_picture_mark));

        // 背景拍照标识
        ivTakeBgPic = ViewHolder.get(mView, R.id.iv_take_bg_pic);
        // 设置创建时候论坛头像的图片
        showForumAvatar(!TextUtils.isEmpty(avatarUrl) ? avatarUrl : null);

        // 设置论坛形象的文字
        tvTakeBgPic = ViewHolder.get(mView, R.id.tv_take_bg_pic);

        // 论坛名称
        etForumName = ViewHolder.get(mView, R.id.et_forum_name);

        // 论坛副标题
        etForumSubtitle = ViewHolder.get(mView, R.id.et_forum_subtitle);

        //设置光标的颜色
        CursorColorUtils.setCursorColor(etForumName, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(etForumSubtitle,ThemeConfigUtil.getColor("com_cursorColor"));

        // 设置论坛名称的内容
        if (!TextUtils.isEmpty(forumName)) {
            // Prefilled text is cut by hand because the length filters are attached only
            // afterwards and would not apply to it. For example, a name counting 25 becomes
            // subTextString(name, 20).
            if (StringsUtils.getWordCount(forumName) > forumNameMaxLen) {
                String name = StringsUtils.subTextString(forumName, forumNameMaxLen);
                etForumName.setText(name);
            } else {
                etForumName.setText(forumName);
            }
        }

        // 设置论坛简介的内容
        if (!TextUtils.isEmpty(forumSubtitle)) {
            if (StringsUtils.getWordCount(forumSubtitle) > forumSubtitleMaxLen) {
                String desc = StringsUtils.subTextString(forumSubtitle, forumSubtitleMaxLen);
                etForumSubtitle.setText(desc);
            } else {
                etForumSubtitle.setText(forumSubtitle);
            }
        }

        // Filters and watchers are attached after the initial setText, so prefilling neither
        // triggers the filter prompt nor a required-field check.
        InputFilter[] forumNameFilters = {new EditTextLengthFilter(getContext(), forumNameMaxLen, getResources().getString(R.string.event_forum_name_prompt))};
        etForumName.setFilters(forumNameFilters);
        etForumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke lets the presenter re-evaluate the inputs and toggle the finish
                // button through setRightBtnEnable.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        InputFilter[] forumTitleFilters = {new EditTextLengthFilter(getContext(), forumSubtitleMaxLen, getResources().getString(R.string.event_forum_subtitle_prompt))};
        etForumSubtitle.setFilters(forumTitleFilters);
        etForumSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 加入模式
        rlMode = ViewHolder.get(mView, R.id.rl_forum_mode);
        // The row is hidden but keeps its listener, so showing it again needs no rewiring.
        rlMode.setVisibility(View.GONE);
        rlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinMode();
            }
        });

        // 加载失败时重新加载数据
        tvReload = ViewHolder.get(mView, R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog closes after a fixed 1000 ms whatever the request does; the
                // fetched list arrives later through showForumCategory.
                showLoadingDialog(true);
                mPresenter.getCategoryData();
                ThreadPool.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                },1000);
            }
        });

        // 标签标题
        tvCategory = ViewHolder.get(mView, R.id.tv_category);
        tvCategory.setTextColor(getResources().getColor(R.color.c12));

        // 话题标签
        layoutCategory = ViewHolder.get(mView, R.id.layout_category);
        if (layoutCategory != null) {
            // A label tap only reports the label, and the presenter decides the selection.
            layoutCategory.setLabelListener(new LineBreakLayout.LabelListener() {
                @Override
                public void onSelected(String label) {
                    mPresenter.onSelectCategory(label);
                }
            });
        }

        // 加群模式标题
        tvMode = ViewHolder.get(mView, R.id.tv_mode);

        // 加群模式
        tvJoinMode = ViewHolder.get(mView, R.id.tv_join_mode);
        // The mode code from the extras, "0" by default, is turned into display text by the
        // presenter.
        showForumMode(mPresenter.getJoinModeName(joinMode));

        // The finish button starts disabled until a required-field check enables it.
        setRightBtnEnable(false);

        return mView;
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Categories are requested once at start; on an empty result showForumCategory exposes the
        // reload link.
        mPresenter.getCategoryData();
    }

    /**
     * 选择图片来源（拍照或相册）
     *
     * @param forumAvatar 图片类型，"0"为头像，"1"为背景
     */
    public void onChangeHeadImage(String forumAvatar) {
        // The list order sets the callback index: 0 is take a photo, 1 is pick from the album.
        List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.forum_selete_photo_from_shoot));
        result.add(getResources().getString(R.string.forum_selete_photo_from_the_mobile_album));
        Map<Integer, Integer> listColor = new HashMap<>();
        listColor.put(0, getResources().getColor(R.color.content_color_222222));
        listColor.put(1, getResources().getColor(R.color.content_color_222222));
        TOperateDialogBean operateBean = new TOperateDialogBean();
        operateBean.setBottomStr(getResources().getString(R.string.cancel));
        operateBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateBean.setListStr(result);
        operateBean.setListColor(listColor);
        new DialogProvider().showNewOperateDialog(this, operateBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mPresenter != null) {
                    // Any other index does nothing, and the same type code is passed on so the
                    // presenter knows which image to replace.
                    if (result == 0) {
                        mPresenter.onTakePhoto(forumAvatar);
                    } else if (result == 1) {
                        mPresenter.onChoosePhoto(forumAvatar);
                    }
                }
            }
        });
    }

    public void onJoinMode() {
        mPresenter.onJoinMode();
    }

    @Override
    public void setPresenter(CreateForumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results are forwarded so the presenter can upload the image and call
        // showForumAvatar or showForumBackground.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 显示论坛头像
     *
     * @param avatarUrl 头像地址
     */
    @Override
    public void showForumAvatar(String avatarUrl) {
        // The placeholder label shows only when there is no avatar, yet the loader still runs, so
        // an empty URL shows the c20 color.
        if (TextUtils.isEmpty(avatarUrl)) {
            tvForumHead.setVisibility(View.VISIBLE);
        } else {
            tvForumHead.setVisibility(View.GONE);
        }

        ToonImageLoader.getInstance().displayImage(avatarUrl, ivForumHead, mHeadOptions);
    }

    /**
     * 显示论坛背景
     *
     * @param backgroundUrl 背景地址
     */
    @Override
    public void showForumBackground(String backgroundUrl) {
        // An empty URL skips the loader entirely and sets the default drawable at once.
        if (TextUtils.isEmpty(backgroundUrl)) {
            ivBackground.setImageDrawable(getResources().getDrawable(R.drawable.content_icon_forum_main_bgg));
        } else {
            ToonImageLoader.getInstance().displayImage(backgroundUrl, ivBackground, mBackgroundOptions);
        }
    }

    /**
     * 显示提示
     *
     * @param toast 提示内容
     */
    @Override
    public void showToast(String toast) {
        // A null or empty message is replaced by the generic network error text.
        ToastUtil.showTextViewPrompt(TextUtils.isEmpty(toast) ?
                getResources().getString(R.string.content_net_error_toast) : toast);
    }

    /**
     * 获取论坛名称
     *
     * @return ForumName
     */
    @Override
    public String getForumName() {
        // Trimmed, so a name of only spaces reads as empty.
        return etForumName.getText().toString().trim();
    }

    /**
     * 获取论坛简介
     *
     * @return ForumSubtitle
     */
    @Override
    public String getForumSubtitle() {
        return etForumSubtitle.getText().toString().trim();
    }

    /**
     * 显示入圈模式
     *
     * @param mode 入圈模式
     */
    @Override
    public void showForumMode(String mode) {
        tvJoinMode.setText(mode);
    }

    /**
     * 选中论坛标签
     *
     * @param category 论坛标签
     */
    @Override
    public void selectForumCategory(String category) {
        // Wrapping the one category in a list makes it the only selected label.
        List<String> list = new ArrayList<>();
        list.add(category);
        layoutCategory.setSelectedLabels(list);
    }

    /**
     * 显示论坛标签
     *
     * @param categoryList 标签数组
     */
    @Override
    public void showForumCategory(List<String> categoryList) {
        // A null or empty list hides the labels and shows the reload link instead.
        if (categoryList != null && categoryList.size() > 0) {
            tvReload.setVisibility(View.GONE);
            layoutCategory.setVisibility(View.VISIBLE);

            layoutCategory.setLabels(categoryList, false);
        } else {
            layoutCategory.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取已经选中的标签
     *
     * @return SelectedCategory
     */
    public String getSelectedCategory() {
        // Returns the first selected label, or "" when the layout is absent or nothing is
        // selected.
        return layoutCategory != null && layoutCategory.getSelectedLabels().size() > 0 ? layoutCategory.getSelectedLabels().get(0) : "";
    }

    @Override
    public void setViewData(Object data) {
        if (data != null && data instanceof CreateForumBean) {
            CreateForumBean bean = (CreateForumBean) data;
            // The bean goes to the presenter before the fields are filled, so the watchers fired
            // by setText and the final check see the restored data.
            mPresenter.setData(data);
            showForumBackground(bean.getBackground());
            showForumAvatar(bean.getForumLogo());
            etForumName.setText(bean.getForumName());
            etForumSubtitle.setText(bean.getForumSubTitle());
            selectForumCategory(bean.getBbsType());
            showForumMode(mPresenter.getJoinModeName(bean.getEnrollType()));
            mPresenter.checkRequiredFields();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The presenter's data must be a CreateForumBean or null for this cast to hold; it is
        // stored under the key that onRestoreInstanceState reads back.
        CreateForumBean bean = (CreateForumBean) mPresenter.getData();
        savedInstanceState.putSerializable("createForumBean", bean);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null bean makes setViewData do nothing, leaving the freshly built defaults.
        CreateForumBean bean = (CreateForumBean) savedInstanceState.get("createForumBean");
        setViewData(bean);
    }
}
