/*
 * Shows a list of file message bodies as a grid of square video thumbnails, four per row, each
 * with an optional selection checkbox, a time label and a status icon or progress ring. Every bind
 * builds a new VideoViewHolder, which finds the row's views, sizes them, loads the thumbnail from
 * a local file or a thumbnail URL, and maps the body's numeric status to an icon. Selection flags
 * live in one adapter-wide int array indexed by position; changeSelectState or refreshAdapter must
 * size it before rows are bound with checkboxes shown. Tapping the status icon starts a download
 * or, at status 2, forwards an item click.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.customviews.CircleProgressView;
import com.calsatec.chat.utils.ChatUtils;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.io.File;
import java.util.List;

public class VideoFileAdapter extends BaseRecyclerAdapter<CommonBody.FileBody> {

    /**
     * One slot per list position, where a nonzero value shows that row's checkbox as checked; it
     * is read only while checkboxes are shown, and then it must have a slot for every bound
     * position.
     */
    private int[] mIndexArray; //为了保存选中的状态，防止出现一系列问题
    /**
     * Read during each bind, so a change reaches rows on screen only when they are bound again.
     */
    private boolean isShowSelect; //是否显示选中的view
    /**
     * The adapter never writes mIndexArray on a tap; it only forwards the tapped body and its
     * position here.
     */
    private OnViewCheckListener mCheckListener; //checkbox点击
    /**
     * Overwritten with a newly generated id on every row bind, so it holds the id from the latest
     * bind.
     */
    public String mMsgCode;

    public interface OnViewCheckListener {
        void onCheck(CommonBody.FileBody fileMessageBean, int position);
    }

    public void setCheckListener(OnViewCheckListener onCheckListener) {
        mCheckListener = onCheckListener;
    }

    public VideoFileAdapter(Context context, List<CommonBody.FileBody> mList) {
        super(context, mList);
    }

    public VideoFileAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.chat_video_file_resource_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Nothing is kept between binds of the same row: the holder's constructor does all lookup,
        // sizing, data binding and click wiring at once.
        new VideoViewHolder(baseViewHolder, getItem(position), position);
    }

    /**
     * Sets checkbox display and clears every selection flag. A non-null list sizes the array and
     * replaces the current list, so a 12-item list gives 12 zero flags.
     */
    public void changeSelectState(boolean isShow, List<CommonBody.FileBody> list) {
        //更改选中状态，并且初始化所有的选中数据
        isShowSelect = isShow;
        // A null list keeps the current list in place and sizes the flag array to it.
        mIndexArray = new int[null != list ? list.size() : (null == getList() ? 0 : getList().size())];
        // The array is built first, so its size already matches the new list when that list takes
        // over.
        if (null != list)
            replaceList(list);
    }

    public void refreshAdapter(int[] selectState) {
        // A null argument gives an all-zero array the size of the current list, clearing all
        // selections; a given array is used as is, not copied.
        mIndexArray = null == selectState ? new int[getList().size()] : selectState;
        notifyDataSetChanged();
    }

    /**
     * Binder for one row: it holds the row's views, body and position, fills them in at
     * construction and owns the callback that redraws this row on transfer events.
     */
    class VideoViewHolder {
        private BaseViewHolder mHolder;
        private CommonBody.FileBody mFileBean;
        private int mPosition;

        private ToonDisplayImageConfig.Builder VIDEO_OPTIONS;

        private ImageView videoPic;
        private CheckBox videoSelected;
        private TextView videoTime;
        private ImageView videoStatus;
        private CircleProgressView videoProcess;
        private View itemView;

        public VideoViewHolder(BaseViewHolder holder, CommonBody.FileBody mFileBean, int position) {
            this.mHolder = holder;
            this.mFileBean = mFileBean;
            this.mPosition = position;
            mMsgCode = MsgUtils.generateId();
            // Thumbnail options: cache in memory and on disk, show one color resource while
            // loading, for an empty URI and on failure, decode as RGB_565 and scale exactly.
            VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder().
                    cacheInMemory(true).cacheOnDisk(true).
                    showImageOnLoading(R.color.c8).showImageForEmptyUri(R.color.c8).showImageOnFail(R.color.c8).
                    bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ToonImageScaleType.EXACTLY)
                    .considerExifParams(true);
            initHolder();
        }

        private void initHolder() {
            itemView = mHolder.getConvertView();
            videoProcess = (CircleProgressView) mHolder.get(R.id.item_chat_video_process);
            videoStatus = (ImageView) mHolder.get(R.id.item_chat_video_status);
            videoPic = (ImageView) mHolder.get(R.id.item_chat_video_img);
            videoSelected = (CheckBox) mHolder.get(R.id.item_chat_video_select);
            videoTime = (TextView) mHolder.get(R.id.item_chat_video_time);
            // Set on every bind because a reused row view may still carry an earlier item's
            // visibility.
            videoSelected.setVisibility(isShowSelect ? View.VISIBLE : View.GONE);
            videoPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tile side for four across: screen width minus five 2dp gaps, divided by four. On a
            // 1080px screen where dp2px(2) is 6, (1080 - 30) / 4 = 262px.
            int wh = (ScreenUtil.widthPixels - ScreenUtil.dp2px(2) * 5) / 4;
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) videoPic.getLayoutParams();
            // This one params object sets the image to a square and is then applied to the row
            // view too, so both share the size and margins.
            rParams.height = rParams.width = wh;
            int dp1 = ScreenUtil.dp2px(1);
            // Positions 0, 4, 8 and so on get 1dp on both sides; other tiles get -1dp on the
            // right, closing the gap; all get 1dp at the bottom.
            if (mPosition % 4 == 0) {
                rParams.setMargins(dp1, 0, dp1, dp1);
            } else {
                rParams.setMargins(0, 0, -dp1, dp1);
            }
            itemView.setLayoutParams(rParams);
            registerListener();
            initViewData(mFileBean);
        }

        private void initViewData(CommonBody.FileBody mFileBean) {
            // Only a nonzero flag checks the box; flags are never read while checkboxes are
            // hidden.
            if (isShowSelect) {
                videoSelected.setChecked(mIndexArray[mPosition] != 0);
            }
            // A local path is used only when its file exists; otherwise a thumbnail URL is built
            // at a quarter of the screen width, e.g. 270 by 270 on 1080px; with neither, the path
            // stays empty.
            String videoPicPath = "";
            if (!TextUtils.isEmpty(mFileBean.getLocalPath()) && new File(mFileBean.getLocalPath()).exists()) {
                videoPicPath = "file://" + mFileBean.getLocalPath();
            } else if (!TextUtils.isEmpty(mFileBean.getUrl())) {
                int wh_video_thumb = ScreenUtil.widthPixels / 4;
                videoPicPath = MessageThumbUtils.buildVideoThumbUrl(mFileBean.getUrl(), 0, wh_video_thumb, wh_video_thumb);
            }
            ChatUtils.getInstance().showPic(videoPicPath, videoPic, VIDEO_OPTIONS, null);
            // The create time is taken as seconds and made milliseconds; the 1000L keeps the
            // product a long, so 1500 becomes the string "1500000".
            String time = DateUtils.getChatTime(mFileBean.getCreateTime() * 1000L + "");
            videoTime.setText(TextUtils.isEmpty(time) ? "" : time);
            // The download call takes a message, so the body is wrapped in one here.
            CTNMessage cbean = new TNMessage.Builder(new CTNMessage()).content(mFileBean).build();
            videoStatus.setOnClickListener((v) -> {
                // Any status but 2 starts a download; status 2 forwards a click for this position
                // with a null parent and id 0.
                if (mFileBean.getStatus() != 2) {
                    ChatAttachmentManager.peekInstance().downloadFile(cbean);
                } else {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null, v, mPosition, 0);
                }
            });
            videoSelected.setOnClickListener((v) -> {
                if (null != mCheckListener)
                    mCheckListener.onCheck(mFileBean, mPosition);
            });

            // Called at the end of each bind so the icon matches the body's status at that moment.
            showFileStatus(mFileBean);
        }

        /**
         * A local file whose length equals the body's size marks the body itself as status 2,
         * which later binds and the tap handler then see. Status 1 shows the ring at the stored
         * progress and hides the icon; 0, 2 and 3 show play; 4 shows pause; any other value shows
         * the send-fail icon.
         */
        private void showFileStatus(CommonBody.FileBody mFileBean) {
            if (!TextUtils.isEmpty(mFileBean.getLocalPath())) {
                File file = new File(mFileBean.getLocalPath());
                if (file.exists() && file.length() == mFileBean.getSize()) {
                    mFileBean.setStatus(2);
                }
            }
            switch (mFileBean.getStatus()) {
                case 1:
                    long progress = mFileBean.getProgress();
                    videoProcess.setVisibility(View.VISIBLE);
                    videoProcess.setDegree(progress);
                    videoStatus.setVisibility(View.GONE);
                    break;
                case 3:
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_play);
                    videoProcess.setVisibility(View.GONE);
                    break;
                case 2:
                case 0:
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_play);
                    videoProcess.setVisibility(View.GONE);
                    break;
                case 4:
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_pause);
                    videoProcess.setVisibility(View.GONE);
                    break;
                default:
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_send_fail);
                    videoProcess.setVisibility(View.GONE);
                    break;

            }
        }

        private void registerListener() {
        }

        private void unRegisterListener() {
        }

        /**
         * Each handler acts only when the row view has no tag or its tag equals the transfer id,
         * so a tag of another type, or an Integer with a different value, blocks the update.
         */
        FileTransferCallback callback = new FileTransferCallback() {
            @Override
            public void onStart(int id) {
                if (itemView.getTag() == null || (itemView.getTag().equals(id))) {
                    mFileBean.setStatus(1);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onProgress(int id, long current, long total) {
                if (itemView.getTag() == null || (itemView.getTag().equals(id))) {
                    // Percent done with integer division, capped at 100, and a zero total counts
                    // as 100; 3000 of 12000 gives 25.
                    int progress = total == 0 ? 100 : (int) (current * 100 / total);//默认是100%
                    if (progress > 100) {
                        progress = 100;
                    }
                    mFileBean.setStatus(1);
                    mFileBean.setProgress(progress);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onFinish(int id, String data) {
                if (itemView.getTag() == null || (itemView.getTag().equals(id))) {
                    mFileBean.setLocalPath(data);
                    mFileBean.setStatus(2);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onFail(int id, int errorCode, String msg) {
                if (itemView.getTag() == null || (itemView.getTag().equals(id))) {
                    mFileBean.setStatus(3);
                    showFileStatus(mFileBean);
                    // Re-registration for the same id is posted to the row view, so it runs later
                    // on the UI thread rather than inside this callback.
                    itemView.post(() -> ChatAttachmentManager.peekInstance().registerListener(id, VideoViewHolder.this.callback));
                }
            }

            @Override
            public void onCancel(int id) {
                if (itemView.getTag() == null || (itemView.getTag().equals(id))) {
                    mFileBean.setStatus(4);
                    showFileStatus(mFileBean);
                    // Shows the pause icon through status 4, then re-registers the same way as
                    // onFail.
                    itemView.post(() -> ChatAttachmentManager.peekInstance().registerListener(id, VideoViewHolder.this.callback));
                }
            }

            @Override
            public void onPause(int id) {
                // A pause takes the same path as a cancel.
                onCancel(id);
            }
        };
    }
}
