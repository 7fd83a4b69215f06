/*
 * Shows the chat's other shared files as an expandable list for picking files to send. The
 * presenter is created after the adapter and list are wired, and it is asked for files straight
 * away. It answers through showFiles, which fills the adapter, expands every group and swaps the
 * progress bar for either the list or an empty view. A row's check area sends the file to the
 * presenter's chooseFile, and a row click opens a preview built from that file's body. The
 * presenter is released in onDestroyView.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.ui.ViewHolder;
import com.calsatec.chat.contract.ChatOtherFileContact;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.presenter.ChatOtherFilePresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.util.List;

public class ChatOtherFileFragment extends BaseTitleFragment implements ChatOtherFileContact.View {

    private ExpandableListView mExListView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private DocFileAdapter mAdapter;
    private ChatOtherFileContact.Presenter mPresenter;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        // The title header is hidden because this fragment is shown inside another fragment,
        // ChatChooseFileFragment, which is checked for in isOverSendLimit.
        setHeaderVisibility(View.GONE);
        View contentView = View.inflate(getActivity(), R.layout.chat_doc_file_view, null);
        mExListView = (ExpandableListView) contentView.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) contentView.findViewById(R.id.file_progress);
        emptyView = (TextView) contentView.findViewById(R.id.file_empty);
        mAdapter = new DocFileAdapter();
        // The adapter starts with no data, so it reports zero groups until showFiles hands it the
        // presenter's lists.
        mExListView.setAdapter(mAdapter);
        mPresenter = new ChatOtherFilePresenter(this);
        setViewListener();
        // The file request is made before initCustomization, so the presenter can answer while the
        // icon for the empty view is still being set.
        mPresenter.getFiles();
        initCustomization();
        return contentView;
    }

    private void initCustomization() {
        try {
            // The file icon is drawn above the empty-state text; any failure loading it is only
            // logged, so the empty view still shows its text.
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.file_icon), null, null);
        } catch (Exception e) {
            IMLog.log_w("ChatOtherFileFragment", "initCustomization is failed");
        }
    }

    @Override
    public void setPresenter(ChatOtherFileContact.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean isOverSendLimit() {
        // Only a parent of type ChatChooseFileFragment can report the limit; any other parent, or
        // none, gives false.
        Fragment fragment = getParentFragment();
        boolean isOver = false;
        if (fragment instanceof ChatChooseFileFragment) {
            isOver = ((ChatChooseFileFragment) fragment).isOverSendLimit();
        }
        return isOver;
    }

    @Override
    public void showFiles(List<List<CommonBody.FileBody>> fileBeans) {
        // A null list and an empty list are handled the same way: the spinner is hidden and the
        // empty view is shown.
        if (fileBeans != null && fileBeans.size() > 0) {
            progressBar.setVisibility(View.GONE);
            if (mAdapter != null) {
                emptyView.setVisibility(View.GONE);
                mAdapter.setDocFiles(fileBeans);
                mAdapter.notifyDataSetChanged();
                // Each group is expanded with animation once the new data is set, so every file
                // row is visible without a tap; two groups expand positions 0 and 1.
                for (int i = 0; i < fileBeans.size(); i++) {
                    mExListView.expandGroup(i, true);
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    private void setViewListener() {
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                /*********构造预览的消息MODEL**************/
                CTNMessage bean = new TNMessage.Builder
                        (new CTNMessage()).content((CommonBody.FileBody) mAdapter.getChild(groupPosition, childPosition)).build();
                // A send status of -1 is set on the preview message before the preview activity
                // opens.
                bean.setSendStatus(-1);
                ChatModel model = new ChatModel();
                model.openFilePreviewActivity(getActivity(), bean);
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    private void setNull(Object obj) {
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and dropped once, so a second call to onDestroyView skips it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mExListView);
        setNull(mAdapter);
        super.onDestroyView();
    }

    /**
     * Adapts a list of groups, each a list of file bodies, to the expandable list; a null outer
     * list or a null group counts as empty.
     */
    private class DocFileAdapter extends BaseExpandableListAdapter {
        private List<List<CommonBody.FileBody>> mDocFiles;

        /**
         * The list is kept by reference, so it is refreshAdapter or notifyDataSetChanged that
         * makes later changes to it show.
         */
        void setDocFiles(List<List<CommonBody.FileBody>> docFileBeens) {
            mDocFiles = docFileBeens;
        }


        @Override
        public int getGroupCount() {
            return mDocFiles != null ? mDocFiles.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDocFiles != null && mDocFiles.get(groupPosition) != null
                    ? mDocFiles.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDocFiles != null ? mDocFiles.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDocFiles != null && mDocFiles.get(groupPosition) != null
                    && mDocFiles.get(groupPosition) != null
                    ? mDocFiles.get(groupPosition).get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups because only childPosition is used; hasStableIds
            // returns false.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.chat_doc_file_group_item, null);
            }
            TextView tvDocFileType = ViewHolder.get(convertView, R.id.tv_doc_file_type);
            ImageView ivSelectFileType = ViewHolder.get(convertView, R.id.iv_select_file_group);
            if (mDocFiles != null) {
                // Every group header shows the same "更多" label whenever data is present, whatever
                // the group holds.
                tvDocFileType.setText("更多");
            }
            // The arrow image follows the expanded state passed in for this group, so it updates
            // each time the group is redrawn.
            if (isExpanded) {
                ivSelectFileType.setBackgroundResource(R.drawable.chat_open_file_group);
            } else {
                ivSelectFileType.setBackgroundResource(R.drawable.chat_close_file_group);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.chat_doc_file_child_item, null);
            }
            CheckBox cbDocFileChoice = ViewHolder.get
                    (convertView, R.id.cb_doc_file_choice);
            ImageView ivDocIcon = ViewHolder.get(convertView, R.id.iv_doc_icon);
            TextView tvDocTitle = ViewHolder.get(convertView, R.id.tv_doc_title);
            TextView tvDocSize = ViewHolder.get(convertView, R.id.tv_doc_size);
            TextView tvDocCreateTime = ViewHolder.get(convertView, R.id.tv_doc_create_time);
            View shortLineView = ViewHolder.get(convertView, R.id.choose_file_group_short_diver);

            View view = ViewHolder.get(convertView, R.id.cd_doc_file_choice_lin);
            // The listener is set again on every bind, so a recycled row always acts on its
            // current group and child positions.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonBody.FileBody bean = (CommonBody.FileBody)
                            mAdapter.getChild(groupPosition, childPosition);
                    // The presenter handles the pick; its result reaches the list through
                    // refreshAdapter.
                    mPresenter.chooseFile(bean);
                }
            });
            // hide the divider under the very last item
            if (groupPosition == getGroupCount() - 1 &&
                    childPosition == getChildrenCount(groupPosition) - 1) {
                // With two groups, the second holding three files, only group 1, child 2 hides its
                // divider.
                shortLineView.setVisibility(View.GONE);
            } else {
                shortLineView.setVisibility(View.VISIBLE);
            }

            CommonBody.FileBody bean = mDocFiles.get(groupPosition).get(childPosition);
            if (bean != null) {
                // The check box is ticked for every status except -2.
                cbDocFileChoice.setChecked(bean.getStatus() != -2);
                tvDocTitle.setText(bean.getDesc());
                // The create time is in seconds and is made into milliseconds as a string, for
                // example 1 becomes "1000".
                String createTime = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
                // An empty date string becomes "", so a recycled row never keeps an earlier file's
                // date.
                if (TextUtils.isEmpty(createTime)) {
                    createTime = "";
                }
                tvDocCreateTime.setText(createTime);
                // The byte size is formatted for the device locale, for example 2048 shows as
                // about 2 KB.
                String docSize = Formatter.formatFileSize(getActivity(), bean.getSize());
                tvDocSize.setText(docSize);
                //设置icon
                int drawableId = R.drawable.chat_file_default_icon;
                String fileSuffix = bean.getFormat();
                // The icon is chosen by MIME type: APK and zip or rar types get their own icons,
                // and XML types and anything else keep the default icon.
                switch (fileSuffix) {
                    case "application/vnd.android.package-archive":
                        drawableId = R.drawable.chat_apk_icon;
                        break;
                    case "application/zip":
                    case "application/x-rar":
                        drawableId = R.drawable.chat_zip_icon;
                        break;
                    case "application/xml"://xml
                    case "text/xml":
                        break;
                }
                ivDocIcon.setImageResource(drawableId);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

}
