/*
 * Drives the screen where the user describes a report and attaches pictures. The constructor fills
 * a ReportIntroduceBean that every later step reads. Grid and header clicks call back into the
 * view, and picker results reaching onActivityResult become ReportImageSource entries in
 * imageList. On submit, each picture is uploaded separately from a ThreadPool worker, and the
 * returned addresses are gathered in pics on the UI thread. Once every upload has answered,
 * submitReport serialises the trends bean or the ReportBean and submit sends a TNPReportInputForm
 * through ReportModel. onDestroyPresenter cancels mSubscription and nulls myView, which the
 * callbacks check before touching the view.
 */
package com.syvero.content.business.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.util.GetPhotoWay;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.content.business.util.StringMatchUtil;
import com.syvero.content.business.util.compress.CompressConfig;
import com.syvero.content.business.util.compress.CompressOutput;
import com.syvero.content.business.util.compress.PicCompressUtil;
import com.syvero.content.business.view.ContentGallery;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 举报界面具体实现
 */
public class ReportIntroducePresenter implements ReportIntroduceContract.Presenter {

    /**
     * Compared with 4 * width * height in setReportImageFromLocal, an estimate at four bytes per
     * pixel; 32 * 1024 * 1024 is 33,554,432, so a 4096 x 2048 picture (exactly 33,554,432) is kept
     * as it is and anything larger goes to compression.
     */
    private static final int PIC_SIZE = 32 * 1024 * 1024; //限制图片大小
    /**
     * Intent extra under which the chat-record result returns a ReportBean as JSON; it is read in
     * onActivityResult.
     */
    public static final String REPORT_BEAN = "reportBean";
    /**
     * Request code for the chat-record result in onActivityResult; codes 1, 2 and 3 in the same
     * switch carry pictures.
     */
    private static final int CHOOSE_CHAT_REPORT = 1000;

    private ReportIntroduceContract.View myView;
    /**
     * Grows with every picker result, because setReportImageFromLocal appends to it and then shows
     * the whole list, so earlier picks stay in it.
     */
    private List<ReportImageSource> imageList = new ArrayList<>();

    private ReportIntroduceBean introduceBean;
    /**
     * Set only when the constructor gets a HashMap report object. When it is set, upload callbacks
     * store pics here before trying the ReportBean, and submitReport serialises it for types other
     * than "2".
     */
    private TrendsReportBean trendsReportBean = null;
    private List<String> pics;//上传成功后的图片地址
    /**
     * Raised by both success and failure callbacks on the UI thread, so it reaches the count of
     * valid pictures once all of them have answered.
     */
    private int number;//已完成上传的图片数量
    public boolean hasOneSuccess = false;//是否有一张图上传成功
    /**
     * Holds the submit subscription so that onDestroyPresenter can cancel it.
     */
    public CompositeSubscription mSubscription;


    /**
     * 构造方法
     *
     * @param myView 基类view
     */
    public ReportIntroducePresenter(ReportIntroduceContract.View myView, String userId, String myFeedId, final String reportId, String type, String reasonId, Object reprotObject, String reportFeedAvatar, String reportFeedTitle) {
        // Every identifier is copied into introduceBean, which submit later reads field by field.
        this.myView = myView;
        introduceBean = new ReportIntroduceBean();
        introduceBean.setUserId(userId);
        introduceBean.setMyFeedId(myFeedId);
        introduceBean.setReportFeedId(reportId);
        introduceBean.setType(type);
        introduceBean.setReasonId(reasonId);
        introduceBean.setReportFeedAvatar(reportFeedAvatar);
        introduceBean.setReportFeedTitle(reportFeedTitle);
        // The instanceof test also rules out null; any other object type leaves trendsReportBean
        // null. Keys missing from the map give null ids.
        if (reprotObject != null && reprotObject instanceof HashMap) {
            Map<String, String> map = (HashMap<String, String>) reprotObject;
            trendsReportBean = new TrendsReportBean();
            trendsReportBean.setContentId(map.get("contentId"));
            trendsReportBean.setRssId(map.get("rssId"));
            trendsReportBean.setTrendsId(map.get("trendsId"));
        }
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void showViewWithType() {
        myView.showView(introduceBean.getType());
    }

    /**
     * 点击拍照按钮
     */
    @Override
    public void onTakePicButtonClick() {
        // The view's context is cast to Activity, so a view backed by any other context throws
        // ClassCastException here.
        GetPhotoWay.getInstance().takePhoto((Activity) myView.getContext(), false, 1, 2);
    }

    /**
     * 点击选择聊天记录按钮
     *
     * @param v
     */
    @Override
    public void onOpenChooseChatValue(View v) {
    }

    /**
     * 点击选择照片按钮
     *
     * @param adapter
     */
    @Override
    public void onOpenChooseImageValue(ReportIntroduceAdapter adapter) {
        // The adapter count includes the trailing add slot that onGridViewItemClick treats as the
        // last position. Below 10 therefore means at most eight pictures plus the slot; at 10 only
        // the limit toast appears.
        if (adapter.getCount() < 10) {
            myView.showDialogChooseImage();
        } else {
            myView.showToast(myView.getContext().getString(R.string.tnc_report_choose_image));
        }
    }

    /**
     * 点击图库按钮
     *
     * @param adapter
     */
    @Override
    public void onPictureButtonClick(ReportIntroduceAdapter adapter) {
        // Sets how many pictures the gallery may return. With adapter count c below 10 it is 10 -
        // c: for example, 3 entries (two pictures plus the add slot) allow 7 more, for nine in
        // total. A null adapter or a count of 10 or more leaves it at 9.
        int count = 9;
        if (adapter != null && adapter.getCount() < 10) {
            count = 10 - adapter.getCount();
        }
        ContentGallery.selectPics((Activity) myView.getContext(), 1, count);
    }

    /**
     * 设置item的点击事件
     *
     * @param adapter  图片轮播适配器
     * @param view     One of the items within the AdapterView.
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onGridViewItemClick(ReportIntroduceAdapter adapter, View view, int position, long id) {
        if (position == adapter.getCount() - 1 && adapter.getCount() < 10) {
            myView.showDialogChooseImage();
        } else if (adapter.getCount() >= 0 && position < adapter.getCount() - 1){
            openPicBrowser((Activity)myView.getContext(), "file://" + adapter.getData().get(position).getImageSourceURL());
        }else if (adapter.getCount() >= 10) {
            myView.showToast(myView.getContext().getString(R.string.tnc_report_choose_image));
        }
    }

    /**
     * 图片预览
     * @param activity
     * @param filePath
     */
    private void openPicBrowser(Activity activity, String filePath) {
        if(activity == null || TextUtils.isEmpty(filePath)){
            return;
        }
        // The browser takes a list and a start index, so the single path is wrapped in a list and
        // opened at index 0.
        List<String> path = new ArrayList<>();
        path.add(filePath);
        ExDependAssists.openPicBrowser(activity, path, 0);
    }
    /**
     * 点击图片删除按钮
     *
     * @param adapter 图片轮播适配器
     */
    @Override
    public void onDeleteImageClick(ReportIntroduceAdapter adapter, final int position) {
        // Removes the item from the adapter's own list. The view then gets the new count, the list
        // again to redraw, and a recheck of the right button for this type. A position outside the
        // list throws IndexOutOfBoundsException from List.remove.
        adapter.getData().remove(position);
        myView.showImgSourceNumber(adapter.getCount());
        myView.setAdapterData(adapter.getData());
        myView.isShowRightButton(introduceBean.getType());
    }

    /**
     * 点击右上角按钮
     *
     * @param adapter
     */
    @Override
    public void onRightButtonClick(final ReportIntroduceAdapter adapter, final String reportValue) {
        // Flagged text stops the submit before any upload or dialog. setDelPic(true) is called
        // here, as it is after the uploads fail and after the network call ends.
        if (StringMatchUtil.isIllegalWord(reportValue)) {
            myView.showToast(myView.getContext().getString(R.string.tnc_report_edit_error));
            myView.setDelPic(true);
            return;

        }
        // The loading dialog stays up until the submit subscriber or the all-failed upload branch
        // dismisses it.
        myView.showLoadingDialog(false);
        //上传图片
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                uploadResource(adapter, reportValue);
            }
        });
    }


    public void uploadResource(final ReportIntroduceAdapter adapter, final String reportValue) {
        // A count of 1 or less means only the add slot is present, so the else branch submits at
        // once without uploading.
        if (adapter.getCount() > 1) {
            final List<ReportImageSource> images = adapter.getData();
            // Resets state for each submit attempt, so a retry counts from zero and collects a
            // fresh list of addresses.
            pics = new ArrayList<>();
            hasOneSuccess = false;
            number = 0;
            // Counts entries with a non-empty URL. For example, three pictures plus an empty add
            // slot give total 3, and the report goes out when the third callback lands.
            int validCount = 0;
            for (ReportImageSource source : images) {
                if (!TextUtils.isEmpty(source.getImageSourceURL()))
                    validCount++;
            }
            final int total = validCount;
            // When no entry has a URL, no callback would ever arrive, so the report is submitted
            // directly instead of waiting.
            if (total == 0) {
                submitReport(reportValue);
                return;
            }
            // Each picture is uploaded on its own. Entries with an empty URL, such as the add
            // slot, are skipped, and number is compared against total, which excludes them.
            for (final ReportImageSource imageSource : images) {
                if (TextUtils.isEmpty(imageSource.getImageSourceURL()))
                    continue;
                // Each picture gets a one-element list and its own TrendsUploadUtil, so only
                // result.get(0) is read in onSuccess.
                List<String> uploadFiles = new ArrayList<>();
                uploadFiles.add(imageSource.getImageSourceURL());
                new TrendsUploadUtil().uploadToSiyuanCloud(uploadFiles, new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // A missing view returns early; an empty result is counted as a failed
                        // upload.
                        if (myView == null || myView.getContext() == null)
                            return;
                        if (result == null || result.size() == 0) {
                            onFail(null, null);
                            return;
                        }
                        final String fileStr = result.get(0);
                        if (TextUtils.isEmpty(fileStr)) {
                            onFail(null, null);
                            return;
                        }
                        // The context is cast to Activity to reach runOnUiThread. number, pics and
                        // the beans change only inside these posted runnables, and those run one
                        // at a time on the UI thread.
                        final Context context = myView.getContext();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                number = number + 1;
                                hasOneSuccess = true;
                                pics.add(fileStr);
                                // Chooses where pics is stored: trendsReportBean if it exists,
                                // else the existing ReportBean, else a new ReportBean stored in
                                // introduceBean for submitReport to find.
                                if (trendsReportBean != null) {
                                    trendsReportBean.setPics(pics);
                                }else if(introduceBean.getReportBean() != null){
                                    introduceBean.getReportBean().setPics(pics);
                                }else {
                                    ReportBean reportBean = new ReportBean();
                                    reportBean.setPics(pics);
                                    introduceBean.setReportBean(reportBean);
                                }
                                // Only the last answer submits. With total 3 and callbacks
                                // success, fail, success, number reaches 3 on the third callback
                                // with hasOneSuccess true, so submitReport runs with two addresses
                                // in pics.
                                if (number == total) {
                                    if (hasOneSuccess) {
                                        submitReport(reportValue);
                                    } else {
                                        myView.dismissLoadingDialog();
                                        myView.setDelPic(true);
                                        myView.showToast(context.getString(R.string.upload_image_error));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg, final List<String> errorFiles) {
                        if (myView == null || myView.getContext() == null)
                            return;
                        final Context context = myView.getContext();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure still advances number, so one bad picture cannot stall
                                // the batch. Every failure shows its own toast.
                                number = number + 1;
                                myView.showToast(context.getString(R.string.upload_image_error));
                                if (number == total) {
                                    // If at least one picture succeeded the report is still sent.
                                    // Otherwise the dialog closes and nothing is sent.
                                    if (hasOneSuccess) {
                                        submitReport(reportValue);
                                    } else {
                                        myView.dismissLoadingDialog();
                                        myView.setDelPic(true);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error here is counted as a failed upload.
                        e.printStackTrace();
                        onFail(null, null);
                    }
                });

            }
        } else {
            submitReport(reportValue);
        }
    }

    private boolean checkInputValue(ReportIntroduceAdapter adapter) {
        return true;


    }

    /**
     * Runs on the ThreadPool worker when there is nothing to upload, and on the UI thread after
     * uploads. submit moves the network call onto the io scheduler either way.
     */
    public void submitReport(String reportValue) {
        //举报的所有内容：
        String reportContents = "";
        // Type "2" uses an empty ReportBean when neither an upload nor a chat-record result has
        // set one.
        if (introduceBean.getType().equals("2")) {
            if (introduceBean.getReportBean() == null) {
                introduceBean.setReportBean(new ReportBean());
            }
            // The reported feed id replaces any feedId that the chat-record result wrote into the
            // ReportBean.
            introduceBean.getReportBean().setFeedId(introduceBean.getReportFeedId());
            reportContents = JsonConversionUtil.toJson(introduceBean.getReportBean());
        } else if (trendsReportBean != null) {
            // For types other than "2" without a trends bean, reportContents stays the empty
            // string.
            reportContents = JsonConversionUtil.toJson(trendsReportBean);
        }
        submit(reportContents, reportValue);
    }

    private void submit(String reportContents, String reportValue) {
        // Merges the ids from introduceBean, the logged-in user's avatar and title from
        // LoginUtils, the user's text as reportDesc, and the JSON from submitReport.
        TNPReportInputForm inputForm = new TNPReportInputForm();
        inputForm.setUserId(introduceBean.getUserId());
        inputForm.setReportFeedId(introduceBean.getReportFeedId());
        inputForm.setMyFeedId(introduceBean.getMyFeedId());
        inputForm.setType(introduceBean.getType());
        inputForm.setReasonId(introduceBean.getReasonId());
        inputForm.setReportFeedAvatar(introduceBean.getReportFeedAvatar());
        inputForm.setReportFeedTitle(introduceBean.getReportFeedTitle());
        inputForm.setAvatar(LoginUtils.getInstance().getAvatar());
        inputForm.setTitle(LoginUtils.getInstance().getTitle());
        inputForm.setReportDesc(reportValue);
        inputForm.setReportContents(reportContents);
        // The request runs on Schedulers.io and the subscriber on the main thread, so the
        // callbacks below may touch the view directly.
        Subscription subscription = new ReportModel().submitReport(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // myView is null after onDestroyPresenter, so a result that
                                // arrives then is dropped.
                                if (null == myView) {
                                    return;
                                }
                                myView.dismissLoadingDialog();
                                myView.setDelPic(true);
                                // The toast uses the application context, so it does not depend on
                                // the view that is being closed.
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_text));
                            }

                            @Override
                            public void onNext(Object object) {
                                if (null == myView) {
                                    return;
                                }
                                // On success the dialog closes and the finish dialog opens;
                                // onCompleted adds nothing after this.
                                myView.setDelPic(true);
                                myView.dismissLoadingDialog();
                                myView.showDialogReportFinish();
                            }
                        });
        mSubscription.add(subscription);
    }

    /**
     * 压缩图片
     *
     * @param photos
     */
    //TODO 在主线程中处理的，优化
    private void setReportImageFromLocal(ArrayList<String> photos) {
        if (photos != null && photos.size() > 0) {
            boolean hasOneCompress = false;
            List<String> paths = new ArrayList<>();
            for (String imageUrl : photos) {
                // inJustDecodeBounds reads only the image size, without decoding pixels, so the
                // size check stays cheap even for large files.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUrl, options);
                int bitWidth = options.outWidth;
                int bitHeight = options.outHeight;
                // A 4000 x 3000 photo gives 48,000,000, above PIC_SIZE, so it goes to compression.
                // Pictures at or under the limit are appended to imageList at once.
                int allsize = 4 * bitWidth * bitHeight;
                if (allsize > PIC_SIZE) {
                    hasOneCompress = true;
                    paths.add(imageUrl);
                    continue;
                }
                ReportImageSource imageSource = new ReportImageSource();
                imageSource.setImageSourceURL(imageUrl);
                imageList.add(imageSource);
            }
            // With nothing to compress, the list is shown and the counters refresh on the calling
            // thread.
            if (!hasOneCompress) {
                myView.showImageData(imageList);
                setUIView();
                return;
            }
            // Large pictures are appended after the small ones, using each output's origin path.
            // The list is then shown on the UI thread, because the callback may run elsewhere.
            // Null outputs and empty paths are skipped.
            PicCompressUtil.toFilesAsync(paths, CompressConfig.getDefault(myView.getContext()), new PicCompressUtil.CompressCallback() {
                @Override
                public void onSuccess(List<CompressOutput> result) {
                    if (result != null && result.size() > 0) {
                        for (CompressOutput imageBean : result) {
                            if(imageBean == null || TextUtils.isEmpty(imageBean.getOriginPath())){
                                continue;
                            }
                            ReportImageSource imageSource = new ReportImageSource();
                            imageSource.setImageSourceURL(imageBean.getOriginPath());
                            imageList.add(imageSource);
                        }
                    }
                    ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myView.showImageData(imageList);
                            setUIView();
                        }
                    });
                }

                @Override
                public void onFail(Throwable e, String ms) {

                    // On failure only the utility's message is shown as a toast.
                    ToastUtil.showTextViewPrompt(ms);
                }
            }, 2);

        } else {
            // A null or empty pick still refreshes the counters and the right button.
            setUIView();
        }
    }

    private void setUIView() {
        // The number shown is the count of chat words in the ReportBean, or 0 when the bean or its
        // words are missing. The type is sent with it.
        int reportChatCount = 0;
        if (introduceBean.getReportBean() != null && introduceBean.getReportBean().getWords()!=null) {
            reportChatCount = introduceBean.getReportBean().getWords().size();
        }
        myView.showSourceNumber(reportChatCount, introduceBean.getType());
        myView.isShowRightButton(introduceBean.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on requestCode alone; resultCode is not read, and a null data skips every
        // branch that reads the intent.
        switch (requestCode) {
            case CHOOSE_CHAT_REPORT:
                if (data != null) {
                    // The chat result writes words, feedId, groupId and groupType into the
                    // existing ReportBean only where they are present. Missing values keep what
                    // was there.
                    String reportJson = data.getStringExtra(REPORT_BEAN);
                    if (TextUtils.isEmpty(reportJson))
                        break;
                    ReportBean reportBean = JsonConversionUtil.fromJson(reportJson, ReportBean.class);
                    if (reportBean == null)
                        break;
                    if (reportBean.getWords() != null)
                        introduceBean.getReportBean().setWords(reportBean.getWords());
                    if (!TextUtils.isEmpty(reportBean.getFeedId()))
                        introduceBean.getReportBean().setFeedId(reportBean.getFeedId());
                    if (!TextUtils.isEmpty(reportBean.getGroupId()))
                        introduceBean.getReportBean().setGroupId(reportBean.getGroupId());
                    if (!TextUtils.isEmpty(reportBean.getGroupType()))
                        introduceBean.getReportBean().setGroupType(reportBean.getGroupType());
                }
                // The counters refresh even when data is null or carries nothing.
                setUIView();
                break;
            case 1:
                if (data != null) {
                    // Code 1 brings plain local paths in the PHOTOS extra. Codes 2 and 3 bring an
                    // ImageUrlListBean whose location URLs are collected into the same kind of
                    // list.
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    setReportImageFromLocal(photos);
                }
                break;
            case 2:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
                            photos.add(imageUrlBean.getLocationUrl());
                        }
                        setReportImageFromLocal(photos);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
                            photos.add(imageUrlBean.getLocationUrl());
                        }
                        setReportImageFromLocal(photos);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyPresenter() {
        // Clearing myView makes late upload and submit callbacks return early. Unsubscribing
        // cancels a submit that is still pending.
        pics = null;
        myView = null;
        imageList = null;
        introduceBean = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
