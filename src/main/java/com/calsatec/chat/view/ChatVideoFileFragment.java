/*
 * Lists video files supplied by a presenter in a RecyclerView, where the user can tick videos to
 * send or tap one to play it. onCreateContentView wires the views, creates the presenter and asks
 * it for the videos. The presenter answers through showVideoFiles with the whole list and through
 * refreshItem with a single changed row. Taps on a row's checkbox area go back to the presenter's
 * chooseVideo, and taps on the row body start ChatVideoPlayActivity with the file's local path.
 * The send limit is taken from an enclosing ChatChooseFileFragment, and the presenter is released
 * in onDestroyView.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.DateUtils;
import com.calsatec.chat.contract.ChatVideoFileContact;
import com.calsatec.chat.presenter.ChatVideoFilePresenter;
import com.calsatec.common.BaseTitleFragment;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

/**
 * View half of ChatVideoFileContact; the presenter it creates holds the selection logic, and this
 * class only renders what it is handed.
 */
public class ChatVideoFileFragment extends BaseTitleFragment implements ChatVideoFileContact.View{

    private RecyclerView mRecyclerView;
    private ChatVideoFileContact.Presenter mPresenter;
    private VideoFileAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_video_file_view, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy_video_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The views are looked up before this point because getVideoFiles may call back into
        // showVideoFiles, which uses progressBar and emptyView.
        mPresenter = new ChatVideoFilePresenter(this);
        mPresenter.getVideoFiles();
        initCustomization();
        return view;
    }

    /**
     * Puts the file icon above the empty-state text; any failure is only logged, so building the
     * view still succeeds without the icon.
     */
    private void initCustomization() {
        try {

              emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.file_icon), null, null);
        } catch (Exception e) {
            IMLog.log_w("ChatVideoFileFragment" , "initCustomization is failed");
        }
    }

    /**
     * Only a ChatChooseFileFragment parent can impose a limit; hosted anywhere else this reports
     * false, meaning no limit.
     */
    @Override
    public boolean isOverSendLimit() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof ChatChooseFileFragment) {
            return ((ChatChooseFileFragment) fragment).isOverSendLimit();
        }
        return false;
    }

    /**
     * The spinner is hidden on every answer. A null or empty list shows the empty text instead of
     * the list. The first non-empty list creates the adapter and later ones replace its data.
     */
    @Override
    public void showVideoFiles(List<CommonBody.FileBody> videos) {
        if (videos != null && videos.size() > 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new VideoFileAdapter(getActivity(), videos);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.replaceList(videos);
            }
        }else{
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires the adapter to exist, i.e. showVideoFiles must already have received a non-empty
     * list; position is the one passed to chooseVideo.
     */
    @Override
    public void refreshItem(CommonBody.FileBody bean, int position) {
        mAdapter.replaceItem(bean, position);
    }

    @Override
    public void setPresenter(ChatVideoFileContact.Presenter presenter) {

    }

    /**
     * The presenter is destroyed and dropped before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mRecyclerView);
        setNull(mAdapter);
        super.onDestroyView();
    }

    private void setNull(Object view) {
    }

    /**
     * Reuses the document-file row layout, showing a thumbnail of the local video in the icon
     * slot.
     */
    private class VideoFileAdapter extends BaseRecyclerAdapter<CommonBody.FileBody> {

        /**
         * Instance initializer, so the config is built once per adapter. The video icon covers
         * loading, empty URI and failure; RGB_565 uses two bytes per pixel; the stored
         * "scloudToken" object is handed to the downloader as its extra.
         */
        private ToonDisplayImageConfig VIDEO_OPTIONS;{
            VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.chat_video_icon)
                    .showImageForEmptyUri(R.drawable.chat_video_icon)
                    .showImageOnFail(R.drawable.chat_video_icon)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .extraForDownloader(SharedPreferencesUtil.getInstance().getObject("scloudToken", Object.class))
                    .imageScaleType(ToonImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
        }

        public VideoFileAdapter(Context context, List<CommonBody.FileBody> data) {
            super(context, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.chat_doc_file_child_item;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            LinearLayout llDoc = holder.get(R.id.ll_chat_doc);
            CheckBox cbChoose = holder.get(R.id.cb_doc_file_choice);
            ImageView ivVideoIcon = holder.get(R.id.iv_doc_icon);
            TextView tvVideoTitle = holder.get(R.id.tv_doc_title);
            TextView tvVideoSize = holder.get(R.id.tv_doc_size);
            TextView tvVideoTime = holder.get(R.id.tv_doc_create_time);
            View shortLine = holder.get(R.id.choose_file_group_short_diver);
            // The divider is dropped only under the last row; with 5 items, position 4 has none.
            if (position == getItemCount() - 1) {
                shortLine.setVisibility(View.GONE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
            }
            final CommonBody.FileBody bean = getItem(position);
            if (bean != null) {
                // A status of -2 shows the box unticked; any other status shows it ticked.
                cbChoose.setChecked(bean.getStatus() == -2 ? false : true);
                String mVideoPic = "file://" + bean.getLocalPath();
                ivVideoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MessageModel.getInstance().showAvatar(mVideoPic, ivVideoIcon, VIDEO_OPTIONS);
                tvVideoTitle.setText(!TextUtils.isEmpty(bean.getDesc()) ? bean.getDesc() : "");

                // createTime is scaled by 1000 into milliseconds using long arithmetic and passed
                // as a string, e.g. 1500000000 becomes "1500000000000".
                String time = DateUtils.getChatTime(bean.getCreateTime() * 1000l + "");
                if (TextUtils.isEmpty(time)) {
                    time = "";
                }
                tvVideoTime.setText(time);
                String size = Formatter.formatFileSize(getActivity(), bean.getSize());
                tvVideoSize.setText(size);
                // The checkbox is not toggled here; its state changes only when the bean's status
                // changes and the row is bound again.
                holder.get(R.id.cd_doc_file_choice_lin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.chooseVideo(bean, position);
                    }
                });

                // No FROM extra is passed, so the player reads -1 for it and uses its plain
                // playback branch.
                llDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ChatVideoPlayActivity.class);
                        intent.putExtra(ChatVideoPlayActivity.VIDEO_PATH, bean.getLocalPath());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
