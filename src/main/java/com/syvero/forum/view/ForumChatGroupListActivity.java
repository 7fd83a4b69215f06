/*
 * Shows a list of group chat entries in a vertical RecyclerView, where rows can be opened, added
 * or removed. onCreateContentView creates the adapter and presenter and hands the launching intent
 * to the presenter. It then sets the add button's visibility from the presenter's permission type.
 * Data is requested again on every onResume through getAppAndLink and arrives in showDataView.
 * Long-press removal is offered only for permission types "1" or "2", and activity results are
 * forwarded to the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.content.business.dependencies.widgets.MultiVerticLineDialog;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumGroupChatAdapter;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.contract.ForumChatGroupContract;
import com.syvero.forum.presenter.ForumChatGroupPresenter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumChatGroupListActivity extends ContentTitleActivity implements ForumChatGroupContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ForumChatGroupContract.Presenter mPresenter;
    private RecyclerView forum_chatgroup_list;
    private ForumGroupChatAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(getResources().getString(R.string.forum_all_group_chat));
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumChatGroupListActivity.this.finish();
            }
        });
        builder.setRightButton(getResources().getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is left to the presenter; initRightButton hides this button unless the
                // permission type allows it.
                mPresenter.onGroupChat();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        adapter = new ForumGroupChatAdapter(this);
        mPresenter = new ForumChatGroupPresenter(this);
        // The intent is handed over before initRightButton asks the presenter for the permission
        // type.
        mPresenter.getIntent(getIntent());
        View view = View.inflate(this, R.layout.activity_forum_chatgroup, null);
        forum_chatgroup_list = (RecyclerView) view.findViewById(R.id.forum_chatgroup_list);
        // If the list view is missing from the layout, no adapter or click listeners are attached,
        // though the header button is still configured.
        if (forum_chatgroup_list != null) {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            forum_chatgroup_list.setLayoutManager(llm);
            forum_chatgroup_list.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
        }
        initRightButton();
        return view;
    }

    private void initRightButton() {
        String permisstionType = mPresenter.getPermisstionType();
        // Only "1" or "2" show the button; null or any other value hides it.
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            mHeader.setRightButtonVisibility(View.VISIBLE);
        } else {
            mHeader.setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String string) {
        ToastUtil.showTextViewPrompt(string);
    }

    @Override
    public void showDataView(List<GroupChatListBean> dataList) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (dataList != null) {
            adapter.replaceList(dataList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupChatListBean bean = adapter.getItem(position);
        if (bean != null && mPresenter != null) {
            mPresenter.toChatGroup(bean);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        String permisstionType = mPresenter.getPermisstionType();
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            GroupChatListBean bean = adapter.getItem(position);
            showDelDialog(bean);
        }
        // Returns true in every case, reporting the long press as handled even when the permission
        // check shows no dialog.
        return true;
    }

    private void showDelDialog(final GroupChatListBean bean) {
        MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
        List<String> list = new ArrayList<>();
        // Item 0 is remove and item 1 is cancel; only position 0 with a non-null bean deletes, and
        // every choice dismisses the dialog.
        list.add(getResources().getString(R.string.forum_remove));
        list.add(getResources().getString(R.string.forum_cancel));
        dialog.setItemData(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0 && bean != null) {
                    mPresenter.delChatGroup(bean);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setPresenter(ForumChatGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once at creation reloads the list each time the screen
        // returns to the front, such as after adding a chat.
        mPresenter.getAppAndLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
