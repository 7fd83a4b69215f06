/*
 * Lets the user edit a forum's avatar, background, name, subtitle and category, acting as the view
 * side of an EditForumContract pair whose presenter holds the data and does the saving.
 * initDataFromFront reads the intent extras and builds the presenter. The content view is then
 * filled from those values, and initDataForActivity asks the presenter for the category list,
 * which comes back through showForumCategory. Text edits and category taps call into the presenter
 * so it can recheck required fields and toggle the save button through setRightBtnEnable. Back
 * presses consult the presenter's isChange before leaving, and the presenter's bean is carried
 * across recreation in the instance state bundle.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ClickDelayUtil;
import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.contract.EditForumContract;
import com.syvero.forum.presenter.EditForumPresenter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.bean.TCommonDialogBean;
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

public class EditForumActivity extends ContentTitleActivity implements EditForumContract.View {

    private EditForumContract.Presenter mPresenter = null;
    private ShapeImageView ivForumHead;
    private LineBreakLayout layoutCategory;
    private EditText etForumName;
    private EditText etForumSubtitle;
    private TextView tvCategory;
    private TextView tvReload;
    private String createrFeedId;
    private String forumName;
    private String forumSubtitle;
    private String avatarUrl;
    private String backgroundUrl;
    private String broadcastCategory;
    private String bbsType;
    /**
     * Name limit of 20, used both to trim the incoming name in initDataView and as the cap of the
     * name input filter.
     */
    private final int forumNameMaxLen = 20;
    /**
     * Subtitle limit of 60, used the same way as forumNameMaxLen but for the subtitle field.
     */
    private final int forumSubtitleMaxLen = 60;
    private String joinMode;
    private String backTitle;

    private ImageView mBackground,mHeadView;
    /**
     * Milliseconds handed to ClickDelayUtil when the save button is tapped.
     */
    private final long delayTime = 1000;

    @Override
    public void initDataFromFront() {
        // Becomes true whenever the intent lacks createFeedId, even if the saved instance state
        // then supplies an id, and is passed to the presenter.
        boolean isNeedSelectCard=false;//是否需要选择身份信息
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            createrFeedId = getIntent().getExtras().getString("createFeedId");
            // With no creator id in the intent, fall back to the value kept under the
            // createrFeedId key of the saved state, if any.
            if (TextUtils.isEmpty(createrFeedId)) {
                if (getSavedInstanceState() != null) {
                    createrFeedId = getSavedInstanceState().getString("createrFeedId");
                }
                isNeedSelectCard=true;
            }
            String groupFeedId = getIntent().getExtras().getString("groupFeedId");//群feedId
            forumName = getIntent().getExtras().getString("groupName");
            forumSubtitle = getIntent().getExtras().getString("groupDesc");
            avatarUrl = getIntent().getExtras().getString("groupAvatar");
            backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
            bbsType = getIntent().getExtras().getString("bbs_type");
            joinMode = getIntent().getExtras().getString("enrollType");
            // A missing enrollType defaults to "0" before it reaches the presenter.
            if(TextUtils.isEmpty(joinMode)){
                joinMode = "0";
            }
            backTitle = getIntent().getExtras().getString("backTitle");
            if(TextUtils.isEmpty(backTitle)){
                backTitle = getString(R.string.forum_edit_data);
            }

            String fromWhere  = getIntent().getExtras().getString("create_group_from_where");
            String groupSrouce = getIntent().getExtras().getString("group_source");

            // The presenter is built only here and only when the intent carries extras; later
            // callbacks such as onBackPressed, initDataForActivity and onDestroy expect it to
            // exist.
            if(mPresenter==null){
                mPresenter = new EditForumPresenter(this, createrFeedId, groupFeedId, backgroundUrl, avatarUrl, broadcastCategory, bbsType,
                        joinMode,fromWhere,groupSrouce,isNeedSelectCard);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        // Hides the keyboard, then shows the discard dialog only when the presenter reports
        // changes; otherwise the presenter handles leaving, the same path as onBackPressed.
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(EditForumActivity.this);
                if (mPresenter.isChange()) {
                    showBackDialog();
                } else {
                    mPresenter.onBackPressed();
                }
            }
        });
        header.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save action runs from ClickDelayUtil's callback with delayTime (1000 ms)
                // passed in, rather than directly from the click.
                ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        mPresenter.onRightButtonClick();
                    }
                });
            }
        });
        header.setTitle(backTitle);
        return header.build();
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    /**
     * Leaving is handed to the presenter instead of the default back behavior, after a
     * confirmation dialog when there are unsaved changes.
     */
    @Override
    public void onBackPressed() {
        SysUtils.dismissKeyBoard(this);
        if (mPresenter.isChange()) {
            showBackDialog();
        } else {
            mPresenter.onBackPressed();
        }
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    /**
     * Inflates the layout, fills it from the values read in initDataFromFront, wires filters and
     * listeners, and leaves the save button disabled until the presenter enables it.
     */
    private View initDataView() {
        View mView = View.inflate(getContext(), R.layout.activity_edit_forum, null);
        // 群头像
        ivForumHead = (ShapeImageView) ViewHolder.get(mView, R.id.edit_iv_forum_head);
        // An empty avatar url is turned into null so the loader shows its empty-uri placeholder
        // from mHeadOptions.
        showForumAvatar((TextUtils.isEmpty(avatarUrl) ? null : avatarUrl));

        mHeadView = (ImageView) ViewHolder.get(mView, R.id.edit_iv_forum_head_shadow);
        // 群背景
        mBackground = (ImageView) ViewHolder.get(mView, R.id.edit_iv_background);
        // An empty background url becomes null, which showForumBackground answers with the bundled
        // default drawable.
        showForumBackground(!TextUtils.isEmpty(backgroundUrl) ? backgroundUrl : null);

        // 群名称
        etForumName = (EditText) ViewHolder.get(mView, R.id.edit_forum_name);
        // 群副标题
        etForumSubtitle = (EditText) ViewHolder.get(mView, R.id.edit_forum_subtitle);

        //设置编辑框光标颜色
        CursorColorUtils.setCursorColor(etForumName, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(etForumSubtitle, ThemeConfigUtil.getColor("com_cursorColor"));

        if (!TextUtils.isEmpty(forumName)) {
            // Incoming text longer than 20 by StringsUtils.getWordCount is cut with subTextString
            // before display; for example, a 25-unit name shows only its first 20.
            if (StringsUtils.getWordCount(forumName) > forumNameMaxLen) {
                String name = StringsUtils.subTextString(forumName, forumNameMaxLen);
                etForumName.setText(name);
            } else {
                etForumName.setText(forumName);
            }
        }

        if (!TextUtils.isEmpty(forumSubtitle)) {
            if (StringsUtils.getWordCount(forumSubtitle) > forumSubtitleMaxLen) {
                String desc = StringsUtils.subTextString(forumSubtitle, forumSubtitleMaxLen);
                etForumSubtitle.setText(desc);
            } else {
                etForumSubtitle.setText(forumSubtitle);
            }
        }

        // Caps typed names at forumNameMaxLen; the filter also gets a prompt string from
        // resources.
        InputFilter[] forumNameFilters = {new EditTextLengthFilter(getContext(), forumNameMaxLen,
                getResources().getString(R.string.event_forum_name_prompt))};
        etForumName.setFilters(forumNameFilters);
        etForumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change lets the presenter recheck required fields, which is how the save
                // button follows the typed content.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same limit-and-recheck setup as the name field, with the 60 subtitle limit.
        InputFilter[] forumTitleFilters = {new EditTextLengthFilter(getContext(), forumSubtitleMaxLen,
                getResources().getString(R.string.event_forum_subtitle_prompt))};
        etForumSubtitle.setFilters(forumTitleFilters);
        etForumSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Subtitle edits also trigger the required-field check.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCategory = (TextView) ViewHolder.get(mView, R.id.edit_tv_category);
        tvCategory.setTextColor(getContext().getResources().getColor(R.color.c27));
        tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        layoutCategory = (LineBreakLayout) ViewHolder.get(mView, R.id.edit_layout_category);
        layoutCategory.setLabelListener(new LineBreakLayout.LabelListener() {
            @Override
            public void onSelected(String label) {
                // Tapping a category label forwards its text to the presenter as the chosen
                // category.
                mPresenter.onSelectCategory(label);
            }
        });
        // 设置关注类型
        selectForumCategory((TextUtils.isEmpty(bbsType) ? broadcastCategory : bbsType));
        if (mHeadView != null) {
            mHeadView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // "0" marks the avatar and "1" the background; onChangeImage passes this type
                    // through to the presenter's camera or album call.
                    onChangeImage("0");
                }
            });

        }
        if (mBackground != null) {
            mBackground.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Background taps use type "1".
                    onChangeImage("1");
                }
            });
        }

        // 获取类型失败时显示刷新按钮
        tvReload = (TextView) ViewHolder.get(mView, R.id.edit_tv_reload);
        if (tvReload != null) {
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a loading dialog while categories are refetched and dismisses it after
                    // a fixed 1000 ms, whenever the result arrives.
                    showLoadingDialog(true);
                    mPresenter.getCategoryData();
                    ThreadPool.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 1000);
                }
            });
        }
        // Save starts disabled; it is enabled only through setRightBtnEnable.
        setRightBtnEnable(false);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Categories are requested after the content view exists, since showForumCategory writes
        // to tvReload and layoutCategory.
        mPresenter.getCategoryData();
    }

    /**
     * Offers two choices: index 0 takes a photo and index 1 picks from the album, and the dialog
     * callback maps them to onTakePhoto or onChoosePhoto with the same type; any other result
     * index is ignored.
     */
    public void onChangeImage(final String type) {
        List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.forum_selete_photo_from_shoot));
        result.add(getResources().getString(R.string.forum_selete_photo_from_the_mobile_album));
        // Text colors are keyed by the same list index as the option strings.
        Map<Integer, Integer> listColor = new HashMap<>();
        listColor.put(0, getResources().getColor(R.color.content_color_222222));
        listColor.put(1,getResources().getColor(R.color.content_color_222222));
        TOperateDialogBean operateBean = new TOperateDialogBean();
        operateBean.setBottomStr(getResources().getString(R.string.cancel));
        operateBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateBean.setListStr(result);
        operateBean.setListColor(listColor);
        new DialogProvider().showNewOperateDialog(this, operateBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mPresenter != null) {
                    if (result == 0) {
                        mPresenter.onTakePhoto(type);
                    } else if (result == 1) {
                        mPresenter.onChoosePhoto(type);
                    }
                }
            }
        });
    }
    /**
     * Avatar display uses color c20 for empty, failed and loading states, caches in memory and on
     * disk, and decodes as RGB_565.
     */
    private ToonDisplayImageConfig mHeadOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.color.c20)
            .showImageOnFail(R.color.c20)
            .showImageOnLoading(R.color.c20)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp").build();

    /**
     * Background display uses the default forum background drawable as its empty, failure and
     * loading image.
     */
    private ToonDisplayImageConfig mBackgroundOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.content_icon_forum_main_bgg)
            .showImageOnFail(R.drawable.content_icon_forum_main_bgg)
            .showImageOnLoading(R.drawable.content_icon_forum_main_bgg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp").build();

    @Override
    public void showForumBackground(String backgroundUrl){
        if(mBackground != null){
            // An empty url sets the default drawable directly; any other url goes through the
            // loader.
            if (TextUtils.isEmpty(backgroundUrl)) {
                mBackground.setImageDrawable(this.getResources().getDrawable(R.drawable.content_icon_forum_main_bgg));
            } else {
                ToonImageLoader.getInstance().displayImage(backgroundUrl,mBackground,mBackgroundOptions);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(EditForumContract.Presenter presenter) {
        //不需要赋值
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
    public void showForumAvatar(String avatarUrl) {
        if(ivForumHead != null){
            // The url is passed as given, null included, so an empty one falls to the c20
            // placeholder.
            ToonImageLoader.getInstance().displayImage(avatarUrl,ivForumHead,mHeadOptions);
        }
    }

    @Override
    public void showToast(String toast) {
        // An empty message is replaced with the network error string.
        ToastUtil.showTextViewPrompt(TextUtils.isEmpty(toast) ? getResources().getString(R.string.content_net_error_toast) : toast);
    }

    @Override
    public String getForumName() {
        // Trimmed, so a name of only spaces reads as empty to the presenter.
        return etForumName.getText().toString().trim();
    }

    @Override
    public String getForumSubtitle() {
        return etForumSubtitle.getText().toString().trim();
    }

    @Override
    public void selectForumCategory(String category) {
        // Category strings may be "id@name": with two or more parts the second part is the label,
        // so "3@Sports" selects "Sports", while a string without "@" is used whole. Empty input
        // leaves the selection as it was.
        if (!TextUtils.isEmpty(category)) {
            String categoryName = category;
            String[] array = category.split("@");
            if (array.length >= 2) {
                categoryName = array[1];
            }
            List<String> list = new ArrayList<>();
            list.add(categoryName);
            layoutCategory.setSelectedLabels(list);
        }
    }

    @Override
    public void showForumCategory(List<String> categoryList) {
        // A non-empty list shows the labels and hides the reload text; a null or empty list shows
        // only the reload text so the user can retry.
        if (categoryList != null && categoryList.size() > 0) {
            tvReload.setVisibility(View.GONE);
            layoutCategory.setVisibility(View.VISIBLE);
            layoutCategory.setLabels(categoryList,false);
        } else {
            layoutCategory.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewData(Object data) {
        // Refills the form from a CreateForumBean, as onRestoreInstanceState does; anything else,
        // null included, is ignored.
        if (data != null && data instanceof CreateForumBean) {
            CreateForumBean bean = (CreateForumBean) data;
            //显示群logo
            showForumAvatar(bean.getForumLogo());
            //显示群名称
            etForumName.setText(bean.getForumName());
            //显示群副标题
            etForumSubtitle.setText(bean.getForumSubTitle());
            selectForumCategory((TextUtils.isEmpty(bean.getBbsType()) ? bean.getBroadcastCategory():bean.getBbsType()));
            // Rechecks after filling so the save button's state matches the restored content.
            mPresenter.checkRequiredFields();
        }
    }

    /**
     * Asks whether to discard the edits; result 0 hands leaving to the presenter, and any other
     * result keeps the page open.
     */
    private void showBackDialog() {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.forum_give_up_input));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setRightButText(getResources().getString(R.string.forum_ok));
        commonBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        commonBean.setLeftButText(getResources().getString(R.string.cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(this,commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 0 && mPresenter != null) {
                    mPresenter.onBackPressed();
                }
            }
        });

    }

    /**
     * 配置携带数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The presenter's current data is saved as a Serializable so onRestoreInstanceState can
        // rebuild the form; the cast requires getData to return a CreateForumBean.
        CreateForumBean bean = (CreateForumBean) mPresenter.getData();
        savedInstanceState.putSerializable("createForumBean", bean);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Read back after super has restored the views, then routed through setViewData.
        CreateForumBean bean = (CreateForumBean) savedInstanceState.get("createForumBean");
        setViewData(bean);
    }
}
