/*
 * Shows the media and file messages of one conversation in a grid, where the user can open file or
 * video previews, select items and delete them. The activity only renders and forwards: the
 * navigation bar's right button, grid taps and the delete row all go to the presenter. The
 * presenter calls back refreshView and updateSelectedIndex to redraw the grid. The presenter is
 * created in initDataForActivity, which passes it the chat identifiers from the intent before
 * loadData. refreshView uses mGridView, so the content view must exist before the presenter first
 * pushes data.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.ChatResourcesAdapter;
import com.calsatec.chat.contract.ChatResourcesContract;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.presenter.ChatResourcesPresenter;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public class ChatResourcesActivity extends BaseTitleActivity implements ChatResourcesContract.View {

    /**
     * Created in initDataForActivity and replaceable through setPresenter. Every listener checks
     * it for null, so a click that arrives before it exists is ignored.
     */
    private ChatResourcesContract.Presenter mPresenter;

    private GridView mGridView;
    private ImageView mIvDelete;
    private ChatResourcesAdapter mAdapter;
    private LinearLayout mLlDelete;

    private String mRightSelectedTitle = null;
    private String mRightDeletedTitle = null;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {

        navigationBuilder.setTitle(getString(R.string.chat_file));
        // The right button starts with the select label, and its click only asks the presenter to
        // toggle selection mode.
        navigationBuilder.setRight(getString(R.string.select));
        navigationBuilder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                if (mPresenter != null) {
                    mPresenter.changeSelectedStatus();
                }
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onTitleClick(String title) {

            }

        });
        navigationBuilder.setType(3);

        return navigationBuilder;
    }


    @Override
    public View onCreateContentView() {
        View containerView = View.inflate(this, R.layout.activity_chat_resources, null);
        // The GridView shows this view on its own whenever the adapter reports no items.
        View emptyView = containerView.findViewById(R.id.tv_chat_resources_empty);
        mLlDelete = (LinearLayout) containerView.findViewById(R.id.ll_chat_files_delete);
        mIvDelete = (ImageView) containerView.findViewById(R.id.iv_chat_resources_delete);
        // A tap on the delete row opens the confirmation only when the presenter says something
        // can be deleted. Otherwise the tap is silently ignored.
        mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && mPresenter.isCanDelete()) {
                    showDeletePop();
                }
            }
        });
        mGridView = (GridView) containerView.findViewById(R.id.gv_chat_resources);
        mGridView.setEmptyView(emptyView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    // Only the grid position is forwarded, and what a tap does is left to the
                    // presenter.
                    mPresenter.handleOnItemClick(position);
                }
            }
        });
        return containerView;
    }

    @Override
    public void initDataForActivity() {
        // The presenter is built before the intent is read so that setChatInfo and loadData have a
        // target. With a null intent, loadData still runs but chat info is never set.
        mPresenter = new ChatResourcesPresenter(this);

        Intent intent = getIntent();
        if (intent != null) {
            String chatId = intent.getStringExtra("talkerTmail");//此处存的是talkerTmail
            String myFeedId = intent.getStringExtra("myTmail");
            // The chat type falls back to 0 when the extra is missing.
            int chatType = intent.getIntExtra("chatType", 0);

            mPresenter.setChatInfo(chatId, myFeedId, chatType);
        }
        mPresenter.loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base activity's own teardown.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void setPresenter(ChatResourcesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openFilePreview(CTNMessage msgBean) {
        new ChatModel().openFilePreviewActivity(this, msgBean);
    }

    @Override
    public void openVideoPreview(CTNMessage msgBean) {
        Intent intent = new Intent(this, ChatVideoPlayActivity.class);
        // putExtra accepts the message object directly, so CTNMessage must be Parcelable or
        // Serializable for this to compile.
        intent.putExtra("videoInfo", msgBean);
        startActivity(intent);
    }

    @Override
    public void refreshView(boolean isSelected, int[] indexArray, List<CTNMessage> dataList) {

        // The adapter is created lazily on the first refresh with that first list, and refreshData
        // is then applied on every call, the first one included.
        if (mAdapter == null) {
            mAdapter = new ChatResourcesAdapter(this, dataList);
            mGridView.setAdapter(mAdapter);
        }
        mAdapter.refreshData(isSelected, indexArray, dataList);
    }

    @Override
    public void showDeletePop() {
        MessageModel.getInstance().showDialogWithTitle(this, getString(R.string.chat_file_confirm_delete)
                , "", getString(R.string.cancel), getString(R.string.delete), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // A dialog result of 1 deletes the files, and 2 marks the delete icon as
                        // pressed again. Any other value does nothing.
                        if (result == 1) {
                            if (mPresenter != null) {
                                mPresenter.deleteFiles();
                            }
                        } else if (result == 2) {
                            mIvDelete.setPressed(true);
                        }
                    }
                });
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showTextViewPrompt(getString(resId));
    }

    @Override
    public void updateSelectedIndex(int[] selectedIndex) {
        // Before the first refreshView there is no adapter, so selection updates that arrive
        // earlier are dropped.
        if (mAdapter != null) {
            mAdapter.updateSelectedIndex(selectedIndex);
        }
    }

    @Override
    public void changePageSelectedStatus(boolean isSelect, int[] selectedIndex, List<CTNMessage> list) {

    }


}
