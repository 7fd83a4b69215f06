/*
 * Shows document files in an expandable list, with one group per file type and one row per file.
 * onCreateContentView builds the views and adapter, creates a ChatDocFilePresenter bound to this
 * fragment, wires the row listeners, then asks the presenter for files. The results arrive through
 * showDocFiles as groups, each holding a MIME type and a list of FileBody children. Tapping a row
 * opens a file preview, and tapping its choice area passes the FileBody to the presenter;
 * refreshAdapter then redraws the rows. onDestroyView releases the presenter.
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
import com.calsatec.chat.contract.ChatDocFileContact;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.presenter.ChatDocFilePresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.util.List;

public class ChatDocFileFragment extends BaseTitleFragment implements ChatDocFileContact.View{

    private ExpandableListView mExListView;
    private DocFileAdapter mAdapter;
    /**
     * Created in onCreateContentView and released and nulled in onDestroyView; the choice-area
     * listeners in getChildView call it.
     */
    private ChatDocFilePresenter mPresenter;
    private ProgressBar progressBar;
    /**
     * Shown only when showDocFiles gets a null or empty list; initCustomization gives it a top
     * icon.
     */
    private TextView emptyView;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        // This fragment shows no header of its own.
        setHeaderVisibility(View.GONE);
        View rootView = View.inflate(getActivity(), R.layout.chat_doc_file_view, null);
        mExListView = (ExpandableListView)rootView.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) rootView.findViewById(R.id.file_progress);
        emptyView = (TextView) rootView.findViewById(R.id.file_empty);
        // The adapter is attached before the presenter is asked for files, because showDocFiles
        // fills the list only when mAdapter is non-null.
        mAdapter = new DocFileAdapter();
        mExListView.setAdapter(mAdapter);
        mPresenter = new ChatDocFilePresenter(this);
        // Needs mExListView and mAdapter, so it must run after both are set.
        setViewListener();
        mPresenter.getDocFiles();
        initCustomization();
        return rootView;
    }
    private void initCustomization() {
        try {
            // If loading the drawable throws, a warning is logged and the empty view keeps the
            // look set by its layout.
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.file_icon), null, null);
        } catch (Exception e) {
            IMLog.log_w("ChatDocFileFragment","initCustomization is failed");
        }


    }

    /**
     * The presenter is built in onCreateContentView, so the argument here is ignored.
     */
    @Override
    public void setPresenter(ChatDocFileContact.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    private void setViewListener(){
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Wraps the tapped FileBody in a new CTNMessage so the preview screen receives a
                // message. The cast expects getChild to return a FileBody for that position.
                CTNMessage bean = new TNMessage.Builder(new CTNMessage())
                        .content((CommonBody.FileBody) mAdapter.getChild(groupPosition,childPosition))
                        .build();
                // The message gets send status -1 before the preview is opened.
                bean.setSendStatus(-1);
                new ChatModel().openFilePreviewActivity(getActivity(),bean);
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public boolean isOverSendLimit() {
        // Only a ChatChooseFileFragment parent can report a limit; any other host, or none, means
        // no limit.
        Fragment fragment = getParentFragment();
        if(fragment instanceof ChatChooseFileFragment){
            return ((ChatChooseFileFragment)fragment).isOverSendLimit();
        }else{
            return false;
        }
    }

    @Override
    public void showDocFiles(List<ChatDocFilePresenter.FileDocListBean> list) {
        // A null or empty list hides the spinner and shows the empty text instead.
        if(list!=null && list.size() >0){
            if(null != mAdapter){
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mAdapter.setDocFiles(list);
                mAdapter.notifyDataSetChanged();
                if(list.size() > 0){
                    // Expands the first group with animation so the first section opens already
                    // showing its files.
                    mExListView.expandGroup(0, true);
                }
            }
        }
        else{
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAdapter() {
        // Redraws every row from the current list, so each checkbox re-reads its FileBody status.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        // The presenter is released and dropped before the view is torn down.
        if(null != mPresenter){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mExListView);
        setNull(mAdapter);
        super.onDestroyView();
    }

    private void setNull(Object object){

    }

    /**
     * Holds the list it was given, not a copy. Group and child ids are plain positions.
     */
    private class DocFileAdapter extends BaseExpandableListAdapter {
        private List<ChatDocFilePresenter.FileDocListBean> mDocFiles;

        void setDocFiles(List<ChatDocFilePresenter.FileDocListBean> docFiles){
            // Stores the reference only; the caller must call notifyDataSetChanged afterwards, as
            // showDocFiles does.
            this.mDocFiles = docFiles;
        }

        @Override
        public int getGroupCount() {
            // Before any data arrives the list is null, so the adapter reports zero groups.
            return mDocFiles != null ? mDocFiles.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null group or a null child list counts as zero children instead of throwing.
            return mDocFiles != null && mDocFiles.get(groupPosition) != null && mDocFiles.get(groupPosition).getBean()!= null ?
                    mDocFiles.get(groupPosition).getBean().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDocFiles != null ? mDocFiles.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDocFiles != null && mDocFiles.get(groupPosition) != null && mDocFiles.get(groupPosition).getBean() != null ?
                    mDocFiles.get(groupPosition).getBean().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids restart at 0 in each group, so they are unique only within one group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A header view is inflated only when no recycled view is passed in.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_doc_file_group_item, null);
            }
            TextView tvFileType = ViewHolder.get(view, R.id.tv_doc_file_type);
            ImageView ivSelectFileType = ViewHolder.get(view,R.id.iv_select_file_group);
            // The label is set only when the list exists and its first group is non-null. The type
            // itself is read from the group at groupPosition.
            if(mDocFiles != null && mDocFiles.get(0) != null){
                String type = mDocFiles.get(groupPosition).getMimeType();
                String group = null;

                // Maps the group's MIME type to a label; for example "application/vnd.ms-excel"
                // and the .xlsx type both give "EXCEL". An unlisted type leaves group null, which
                // the next check turns into a blank label.
                switch (type){
                    case "application/msword":
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        group = "WORD";
                        break;
                    case "application/vnd.ms-excel":
                    case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        group = "EXCEL";
                        break;
                    case "application/pdf":
                        group = "PDF";
                        break;
                    case "application/vnd.ms-powerpoint":
                    case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                        group = "PPT";
                        break;
                    case "application/x-iwork-pages-sffpages":
                        group = "PAGES";
                        break;
                    case "application/x-iwork-numbers-sffnumbers":
                        group = "NUMBERS";
                        break;
                    case "application/x-iwork-keynote-sffkey":
                        group = "KEYNOTE";
                        break;
                    case "text/plain":
                        group = "TXT";
                        break;
                }
                if(TextUtils.isEmpty(group)){
                    group = "";
                }
                tvFileType.setText(group);
            }
            // The arrow drawable follows the group's expanded state.
            if(isExpanded){
                ivSelectFileType.setBackgroundResource(R.drawable.chat_open_file_group);
            }else{
                ivSelectFileType.setBackgroundResource(R.drawable.chat_close_file_group);
            }
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if(view == null ){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_doc_file_child_item, null);
            }
            CheckBox cbChoose = ViewHolder.get(view,R.id.cb_doc_file_choice);
            ImageView ivDocIcon = ViewHolder.get(view,R.id.iv_doc_icon);
            TextView tvDocTitle = ViewHolder.get(view,R.id.tv_doc_title);
            TextView tvDocSize = ViewHolder.get(view,R.id.tv_doc_size);
            TextView tvDocTime = ViewHolder.get(view,R.id.tv_doc_create_time);
            View choose_file_group_short_diver = ViewHolder.get(view,R.id.choose_file_group_short_diver);
            View cd_doc_file_choice_lin = ViewHolder.get(view,R.id.cd_doc_file_choice_lin);
            // The listener is set again on every bind, so a recycled row always uses its current
            // positions. A tap sends that row's FileBody to the presenter's chooseDocFile.
            cd_doc_file_choice_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonBody.FileBody bean = (CommonBody.FileBody) mAdapter.getChild(groupPosition,childPosition);
                    mPresenter.chooseDocFile(bean);
                }
            });

            // The divider is hidden only under the very last row. For example, with 2 groups where
            // the second has 3 children, only row (1, 2) hides it.
            if(groupPosition ==  getGroupCount() -1 && childPosition == getChildrenCount(groupPosition)- 1){
                choose_file_group_short_diver.setVisibility(View.GONE);
            }else{
                choose_file_group_short_diver.setVisibility(View.VISIBLE);
            }
            // Unlike getChild, this reads the list directly without null checks on the group or
            // its child list.
            CommonBody.FileBody bean = mDocFiles.get(groupPosition).getBean().get(childPosition);
            if(bean != null){
                // The box is checked for any status except -2; for example, status 0 shows checked
                // and -2 shows unchecked.
                cbChoose.setChecked(!(bean != null && bean.getStatus() == -2));
                tvDocTitle.setText(bean.getDesc());
                // createTime is multiplied by 1000, treating it as seconds, and passed as a
                // millisecond string; for example 1600000000 becomes "1600000000000".
                String createTime = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
                // A null or empty result from getChatTime is shown as blank text.
                if(TextUtils.isEmpty(createTime)){
                    createTime = "";
                }
                tvDocTime.setText(createTime);
                // Turns the byte count into short text with a unit, using the activity's locale.
                String size = Formatter.formatFileSize(getActivity(),bean.getSize());
                tvDocSize.setText(size);
                int resId;
                // Uses the same MIME strings as the group labels. An unknown type falls back to
                // the default icon, whereas its group label is blank.
                switch (bean.getFormat()){
                    case "application/msword":
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        resId = R.drawable.chat_word_icon;
                        break;
                    case "application/vnd.ms-excel":
                    case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        resId = R.drawable.chat_excel_icon;
                        break;
                    case "application/pdf":
                        resId = R.drawable.chat_pdf_icon;
                        break;
                    case "application/vnd.ms-powerpoint":
                    case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                        resId = R.drawable.chat_ppt_icon;
                        break;
                    case "application/x-iwork-pages-sffpages":
                        resId = R.drawable.chat_pages_icon;
                        break;
                    case "application/x-iwork-numbers-sffnumbers":
                        resId = R.drawable.chat_numbers_icon;
                        break;
                    case "application/x-iwork-keynote-sffkey":
                        resId = R.drawable.chat_key_icon;
                        break;
                    case "text/plain":
                        resId = R.drawable.chat_txt_icon;
                        break;
                    default:
                        resId = R.drawable.chat_file_default_icon;
                        break;
                }
                ivDocIcon.setImageResource(resId);
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the list's OnChildClickListener to receive taps.
            return true;
        }

    }


}
