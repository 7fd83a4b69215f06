/*
 * Collects a feedback report made of a chosen question category, free text, up to four pictures
 * and an optional log upload, and hands submission to the presenter. The question list arrives
 * through showData; choosing an item records its name and type, and the type decides whether the
 * log-upload row is shown. Pictures come from a gallery screen whose result goes to the presenter,
 * which adds them back through showNewPicture. The title-bar submit button is disabled on each
 * press until the presenter calls enableSubmit, so one report cannot be sent twice while a request
 * is pending.
 */
package com.syvero.tuser.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.router.PhoneProvider;
import com.syvero.tuser.common.tnp.FeedBackQuestionBean;
import com.syvero.tuser.setting.adapter.CommonQuestionAdapter;
import com.syvero.tuser.setting.adapter.FeedBackPicAdapter;
import com.syvero.tuser.setting.contract.PersonalFeedBackContract;
import com.syvero.tuser.setting.presenter.PersonalFeedBackPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;

import java.util.List;

public class PersonalFeedBackActivity extends BaseTitleActivity implements View.OnClickListener, PersonalFeedBackContract.View {

    private PersonalFeedBackContract.Presenter mPresenter;
    private EditText etSuggestion;//反馈输入框
    private RecyclerView rvCommonQustions;// 常见类问题
    private CommonQuestionAdapter adapter;
    private List<FeedBackQuestionBean> mList;
    private RelativeLayout rlUploadLog;
    private ImageView ivUploadLog;//上传日志按钮
    private NoScrollGridView gvPic;
    /**
     * Starts unselected; it is toggled by tapping the icon and forced on whenever the log row is
     * shown.
     */
    private boolean isSelectedUploadLog = false;//是否选中上传日志
    private FeedBackPicAdapter mPicAdapter;
    /**
     * name and type hold the chosen question category and stay null until an item is tapped; the
     * presenter reads them through getName and getType.
     */
    private String name;
    private String type;
    /**
     * Caps the attached pictures and also sizes each gallery request, which asks only for the
     * remaining slots.
     */
    private static final int MAX_PHOTO = 4;
    private static final int OPEN_GALLEY_REQUEST_CODE = 0x01;
    private boolean submitEnable = true;

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_feed_back, null);
        //标题栏设置
        NavigationBar navigationBar = (NavigationBar) contentView.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.feed_back)).setRight(getResources().getString(R.string.feedback_submit))
                .setType(3).setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                // The flag blocks repeated taps; it is cleared here and set again only through
                // enableSubmit.
                if (submitEnable) {
                    submitEnable = false;
                    mPresenter.submitSuggestion();
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String title) {

            }
        }));
        etSuggestion = (EditText) contentView.findViewById(R.id.et_suggestion_input);
        rvCommonQustions = (RecyclerView) contentView.findViewById(R.id.rv_common_questions);
        rvCommonQustions.setLayoutManager(new LinearLayoutManager(this));
        rlUploadLog = (RelativeLayout) contentView.findViewById(R.id.rl_upload_tmail_log);
        ivUploadLog = (ImageView) contentView.findViewById(R.id.iv_upload_tmail_log);
        ivUploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUploadLog();
            }
        });
        gvPic = (NoScrollGridView) contentView.findViewById(R.id.gv_feedback_pic);
        // Limits the feedback text to 300 characters through the shared length filter.
        etSuggestion.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 300, "")});
        ChangeCursorUtils.setCursorDrawableColor(this, etSuggestion);
        return contentView;
    }

    @Override
    public void setViewListener() {
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell is the add tile, so only clicks there open the gallery;
                // clicks on existing pictures do nothing.
                if (position == parent.getCount() - 1) {//点击的是+图标
                    if (mPicAdapter.getDataSize() == 0) {
                        openAddPicture();
                    } else if (mPicAdapter.getDataSize() < MAX_PHOTO) {
                        openAddPicture();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_upload_tmail_log) {
        }
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new PersonalFeedBackPresenter(this);
        mPresenter.loadData();
        // The picture adapter starts with no data, so the grid initially shows only the add tile.
        showImageData();
    }

    @Override
    public void enableSubmit() {
        submitEnable = true;
    }

    private void showImageData() {
        mPicAdapter = new FeedBackPicAdapter(getContext(), null);
        gvPic.setAdapter(mPicAdapter);
    }

    @Override
    public void showData(List<FeedBackQuestionBean> list) {
        // A null or empty question list is ignored and leaves the question list without an
        // adapter.
        if (list == null || list.size() <= 0) {
            return;
        }
        mList = list;
        adapter = new CommonQuestionAdapter(getContext(), list);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped item selected and clears every other one, so at most one
                // category is selected at a time.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setSelect(true);
                        name = mList.get(i).getName();
                        type = mList.get(i).getType();
                    } else {
                        mList.get(i).setSelect(false);
                    }
                    // Called on every pass of the loop, so type may still be null on passes before
                    // the tapped position; the value after the final pass decides, and the row
                    // shows only for the MessageService type.
                    showOrHideUploadLog(TextUtils.equals("MessageService", type));
                }
                adapter.setData(mList);
            }
        });
        rvCommonQustions.setAdapter(adapter);
    }

    @Override
    public void openAddPicture() {
        PhoneProvider phoneProvider = new PhoneProvider();
        // Requests only the remaining slots; with one picture already added the gallery may return
        // up to three more.
        phoneProvider.openGalleryActivity((Activity) getContext(), MAX_PHOTO - mPicAdapter.getDataSize(), OPEN_GALLEY_REQUEST_CODE);
    }

    @Override
    public void showNewPicture(List<String> data) {
        mPicAdapter.addData(data);
    }

    @Override
    public void clickUploadLog() {
        // Toggles the flag and picks the icon: the theme-tinted selected circle when on, the plain
        // drawable when off.
        isSelectedUploadLog = !isSelectedUploadLog;
        if (isSelectedUploadLog) {
            ivUploadLog.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("user_selected_circle",
                    "mainColor"));
        } else {
            ivUploadLog.setImageDrawable(getResources().getDrawable(R.drawable.user_selected_const));
        }
    }

    @Override
    public boolean isSelectUploadLog() {
        return isSelectedUploadLog;
    }

    @Override
    public void showOrHideUploadLog(boolean isShowUploadLog) {
        if (isShowUploadLog) {
            rlUploadLog.setVisibility(View.VISIBLE);
            // Setting the flag false and then toggling leaves it true, so showing the row always
            // starts with log upload selected and its icon drawn to match.
            isSelectedUploadLog = false;
            clickUploadLog();
        } else {
            rlUploadLog.setVisibility(View.GONE);
        }
    }


    @Override
    public String getSuggestion() {
        // Surrounding whitespace is trimmed, so input made only of spaces reads as an empty
        // string.
        return etSuggestion.getText().toString().trim();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setPresenter(PersonalFeedBackContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, including the gallery request, goes to the presenter, which
        // decides what to do with it.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

}
