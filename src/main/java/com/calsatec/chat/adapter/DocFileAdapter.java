/*
 * Lists document attachments as rows showing a type icon, title, size, time and download state,
 * with an optional selection checkbox. For each bind a new FileViewHolder reads the row's
 * FileBody, maps its MIME format to an icon, and renders status through showFileStatus; its
 * FileTransferCallback updates the same FileBody's status and progress and redraws the row.
 * Selection is shown only while isShowSelect is set, and each row's checked state is read from
 * mIndexArray by position, where any non-zero entry means checked. Clicking the checkbox area
 * reports the item and position to the OnViewCheckListener.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.DateUtils;
import com.calsatec.chat.customviews.FileProgressView;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 文档文件adapter
 */
public class DocFileAdapter extends BaseRecyclerAdapter<CommonBody.FileBody> {
    /**
     * Receives checkbox-area clicks; when null, clicks do nothing.
     */
    private OnViewCheckListener mCheckListener;
    private boolean isShowSelect;
    /**
     * One entry per row position; non-zero marks the row as checked while selection is shown.
     */
    private int[] mIndexArray;
    //编辑的时候 选中的Tamil索引


    public DocFileAdapter(Context context) {
        super(context);
    }

    public String mMsgCode;
    public void setCheckListener(OnViewCheckListener l) {
        this.mCheckListener = l;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.chat_doc_file_child_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A new FileViewHolder is created on every bind, so each bind gets its own callback and
        // message id, and the views are read again from the holder.
        new FileViewHolder(holder, getItem(position), position);
    }

    public void changeSelectState(boolean isShowSelect, List<CommonBody.FileBody> noDeleteFileList) {
        this.isShowSelect = isShowSelect;
        // The selection array is reset to all zeros, sized to the new list, or to the kept list
        // when the list is null; the old list is kept when null is passed.
        mIndexArray = new int[noDeleteFileList != null ? noDeleteFileList.size()
                : (getList() == null ? 0 : getList().size())];
        if (noDeleteFileList != null) {
            replaceList(noDeleteFileList);
        }
    }


    /**
     * Installs the caller's selection array as is, or an all-zero one sized to the list when null
     * is passed, then rebinds; a given array must have an entry for every row position while
     * selection is shown.
     */
    public void refreshAdapter(int[] indexArray) {
        if (indexArray == null && getList() != null) {
            indexArray = new int[getList().size()];
        }
        mIndexArray = indexArray;
        notifyDataSetChanged();
    }

    /**
     * Called with the tapped row's FileBody and position when its checkbox area is clicked.
     */
    public interface OnViewCheckListener {

        void onCheck(CommonBody.FileBody tamilBean, int position);
    }

    /**
     * Holds one row's views and the FileBody returned by getItem, and writes download status and
     * progress onto that FileBody.
     */
    private class FileViewHolder {
        private CommonBody.FileBody mFileBean;
        private int mPosition;
        private BaseViewHolder mHolder;
        private CheckBox cbChoose;
        private ImageView ivDocIcon;
        private TextView tvDocTitle;
        private TextView tvDocSize;
        private TextView tvDocTime;
        private LinearLayout cbChooseContaint;
        private TextView downLoad;
        private FileProgressView progressView;
        private String mMsgCode;

        public FileViewHolder(BaseViewHolder holder, CommonBody.FileBody bean, int position) {
            super();
            mHolder = holder;
            mFileBean = bean;
            mPosition = position;
            // A fresh random id per bind, set as the message id of the CTNMessage built in
            // initViewData.
            mMsgCode = UUID.randomUUID().toString();
            initHolder();
        }

        public void initHolder() {
            cbChooseContaint = (LinearLayout) mHolder.get(R.id.cd_doc_file_choice_lin);
            cbChoose = (CheckBox) mHolder.get(R.id.cb_doc_file_choice);
            ivDocIcon = (ImageView) mHolder.get(R.id.iv_doc_icon);
            tvDocTitle = (TextView) mHolder.get(R.id.tv_doc_title);
            tvDocSize = (TextView) mHolder.get(R.id.tv_doc_size);
            tvDocTime = (TextView) mHolder.get(R.id.tv_doc_create_time);

            downLoad = (TextView) mHolder.get(R.id.file_download);
            progressView = (FileProgressView) mHolder.get(R.id.file_progress);
            // The checkbox area is shown only in selection mode, and hidden on every other bind so
            // recycled rows don't keep it.
            cbChooseContaint.setVisibility(isShowSelect ? View.VISIBLE : View.GONE);
            initViewData(mFileBean);
        }

        /**
         * 初始化数据
         */
        private void initViewData(CommonBody.FileBody bean) {
            if (isShowSelect) {
                // Read only in selection mode, where mIndexArray must be non-null and longer than
                // the position.
                cbChoose.setChecked(mIndexArray[mPosition] != 0);
            }
            tvDocTitle.setText(bean.getDesc());
            // The create time is multiplied by 1000 before being passed as a decimal string, so a
            // value of 2 becomes "2000"; an empty result clears the text.
            String time = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
            tvDocTime.setText(TextUtils.isEmpty(time) ? "" : time);
            // The size is taken as bytes and formatted for the adapter context's locale.
            String size = Formatter.formatFileSize(mContext, bean.getSize());
            tvDocSize.setText(size);
            int mDocType;
            // Switching on a String needs getFormat() to be non-null. Formats map first to a type
            // code, then the code to an icon: "application/vnd.ms-excel" gives 2 and the Excel
            // icon, and any unlisted format gives -1 and the default file icon.
            switch (bean.getFormat()) {
                case "application/msword":
                    mDocType = 0;
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    mDocType = 1;
                    break;
                case "application/vnd.ms-excel":
                    mDocType = 2;
                    break;
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    mDocType = 3;
                    break;
                case "application/pdf":
                    mDocType = 4;
                    break;
                case "application/vnd.ms-powerpoint":
                    mDocType = 5;
                    break;
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    mDocType = 6;
                    break;
                case "application/x-iwork-pages-sffpages":
                    mDocType = 7;
                    break;
                case "application/x-iwork-numbers-sffnumbers":
                    mDocType = 8;
                    break;
                case "application/x-iwork-keynote-sffkey":
                    mDocType = 9;
                    break;
                case "text/plain":
                    mDocType = 10;
                    break;
                case "application/vnd.android.package-archive":
                    mDocType = 11;
                    break;
                case "application/zip":
                    mDocType = 12;
                    break;
                case "application/x-rar":
                    mDocType = 13;
                    break;
                default:
                    mDocType = -1;
            }
            int mImageRes;
            // Old and new Office formats of the same family share one icon, as do zip and rar.
            switch (mDocType) {
                case 1:
                case 0:
                    mImageRes = R.drawable.chat_word_icon;
                    break;
                case 2:
                case 3:
                    mImageRes = R.drawable.chat_excel_icon;
                    break;
                case 4:
                    mImageRes = R.drawable.chat_pdf_icon;
                    break;
                case 5:
                case 6:
                    mImageRes = R.drawable.chat_ppt_icon;
                    break;
                case 7:
                    mImageRes = R.drawable.chat_pages_icon;
                    break;
                case 8:
                    mImageRes = R.drawable.chat_numbers_icon;
                    break;
                case 9:
                    mImageRes = R.drawable.chat_key_icon;
                    break;
                case 10:
                    mImageRes = R.drawable.chat_txt_icon;
                    break;
                case 11:
                    mImageRes = R.drawable.chat_apk_icon;
                    break;
                case 12:
                case 13:
                    mImageRes = R.drawable.chat_zip_icon;
                    break;
                default:
                    mImageRes = R.drawable.chat_file_default_icon;
                    break;
            }
            ivDocIcon.setImageResource(mImageRes);
            // Renders the current status, which may first be raised to downloaded if the local
            // file is complete.
            showFileStatus(bean);
            final CTNMessage cbean = new TNMessage.Builder(new CTNMessage()).content(bean).build();
            cbean.setMsgId(mMsgCode);
            // Reports the holder's own bean and bind position, so the listener sees the item as it
            // was at this bind.
            cbChooseContaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckListener != null)
                        mCheckListener.onCheck(mFileBean, mPosition);
                }
            });
        }


        /**
         * Each event first checks the download label's tag: when a tag is set and doesn't equal
         * the event's reference id, the event belongs to another transfer and is ignored; with no
         * tag set, every event is applied.
         */
        FileTransferCallback callback = new FileTransferCallback() {
            @Override
            public void onStart(int referenceId) {
                if (downLoad.getTag() != null && !downLoad.getTag().equals(referenceId)) {
                    return;
                }
                mFileBean.setStatus(1);
                showFileStatus(mFileBean);
            }

            @Override
            public void onProgress(int referenceId, long transfered, long total) {
                if (downLoad.getTag() != null && !downLoad.getTag().equals(referenceId)) {
                    return;
                }
                // Progress is a whole percent capped at 100: 512 of 2048 bytes gives 25, and a
                // zero total gives 100 so the division never runs.
                int progress = 100;
                if (total != 0) {
                    // The multiply happens in long before dividing, so large byte counts don't
                    // overflow int and fractions of a percent round down.
                    progress = (int) (100 * transfered / total);
                    if (progress > 100) progress = 100;
                }
                mFileBean.setStatus(1);
                mFileBean.setProgress(progress);
                showFileStatus(mFileBean);
            }

            @Override
            public void onFinish(int referenceId, String localPath) {
                if (downLoad.getTag() != null && !downLoad.getTag().equals(referenceId)) {
                    return;
                }
                // The local path is stored before the status so showFileStatus can check the file
                // against the expected size.
                mFileBean.setLocalPath(localPath);
                mFileBean.setStatus(2);
                showFileStatus(mFileBean);
            }

            @Override
            public void onFail(int referenceId, int errorCode, String errorMessage) {
                if (downLoad.getTag() != null && !downLoad.getTag().equals(referenceId)) {
                    return;
                }
                mFileBean.setStatus(3);
                showFileStatus(mFileBean);
                // After a failure this callback is registered again with the attachment manager
                // for the same reference id, posted so it runs later on the view's UI thread.
                cbChooseContaint.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
            }

            @Override
            public void onCancel(int referenceId) {
                if (downLoad.getTag() != null && !downLoad.getTag().equals(referenceId)) {
                    return;
                }
                mFileBean.setStatus(4);
                showFileStatus(mFileBean);
                // Re-registers the callback the same way as on failure.
                cbChooseContaint.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
            }

            @Override
            public void onPause(int referenceId) {
                // A pause is handled exactly as a cancel: status 4, the "继续" label and
                // re-registration.
                onCancel(referenceId);
            }
        };

        //状态：0 未下载，1 下载中，2 下载成功，3 下载失败，4 暂停
        private void showFileStatus(CommonBody.FileBody bean) {
            //本地文件已完整存在时直接标记为下载成功
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                // A file counts as complete only when it exists and its length equals the expected
                // size; this writes status 2 onto the bean and overrides any other status.
                File file = new File(bean.getLocalPath());
                if (file.exists() && file.length() == bean.getSize()) {
                    bean.setStatus(2);
                }
            }

            // States 1 and 4 keep the progress view visible; only state 1 updates its value, so a
            // paused row shows the last drawn progress. Any unknown status hides both the progress
            // and the label.
            switch (bean.getStatus()) {
                case 0: {
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("下载");
                    isDownding = false;
                    break;
                }
                case 1: {
                    progressView.setVisibility(View.VISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("暂停");
                    progressView.setCurrent(bean.getProgress());
                    isDownding = true;
                    break;
                }
                case 2: {
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.GONE);
                    isDownding = false;
                    break;
                }
                case 3: {
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("失败");
                    isDownding = false;
                    break;
                }
                case 4: {
                    progressView.setVisibility(View.VISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("继续");
                    isDownding = false;
                    break;
                }
                default: {
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.GONE);
                    isDownding = false;
                    break;
                }
            }
        }

        private boolean isDownding;
    }
}
