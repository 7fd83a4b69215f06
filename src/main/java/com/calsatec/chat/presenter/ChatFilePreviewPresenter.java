/*
 * Previews a chat file attachment and tracks its upload or download state for a chat file screen.
 * For the in-app preview, preparedHtml builds a preview-service URL from the file's own URL and
 * downloads a ZIP for it into the app cache, unless the ZIP is already cached. The ZIP is unpacked
 * through unCompressZip/unzip, and the view gets the path of its index.html. Transfer progress
 * flows from ChatAttachmentManager through the shared callback to the view, tagged with mIsUpload.
 * The same presenter also opens the file in another app, shows the settings menu and toggles the
 * navigation bar on taps. onDestroyPresenter must run last to unregister listeners and cancel an
 * unfinished preview download.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.email.t.message.R;
import com.syvero.tdns.HttpDns;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.ContinueUpLoadEvent;
import com.calsatec.chat.contract.ChatFilePreviewContract;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFilePreviewPresenter implements ChatFilePreviewContract.Presenter {

    //记录时间
    long time = 0;
    /**
     * Press state shared between the ACTION_DOWN and ACTION_UP calls of handleTitle; start_time is
     * set to -1 when the press began outside the WebView's visible rectangle.
     */
    long start_time = 0;
    int downX = 0;
    int downY = 0;

    /**
     * Bound to the main looper so that results from transfer callbacks, which may arrive on other
     * threads, reach the view on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by preparedHtml and read by onDestroyPresenter; a non-empty mZipUrl with mCanPreview
     * still false means a preview download may still be running and is cancelled.
     */
    private String mZipUrl;
    private String mZipPath;
    private boolean mCanPreview;

    /**
     * Decides which id cancelTask cancels and is passed with every callback event;
     * registerListener overwrites it, so the last registration wins.
     */
    private boolean mIsUpload;
    private int mUploadId;
    private int mDownloadId;

    /**
     * Kept so that mPreviewCallback, which only receives a reference id, can rebuild the unzip and
     * HTML paths.
     */
    private CommonBody.FileBody mFileBean;

    //view
    ChatFilePreviewContract.View mView;

    public ChatFilePreviewPresenter(ChatFilePreviewContract.View view) {
        mView = view;
    }

    /**
     * The ZIP name comes from the absolute hash of the file URL, so the same URL always maps to
     * the same cached ZIP. For example, a hash of -42 gives ".../zip_42.zip".
     */
    private String getZipPath(CommonBody.FileBody bean) {
        return CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE + "/zip_" + Math.abs(bean.getUrl().hashCode()) + ".zip";
    }

    /**
     * Same name as the ZIP without ".zip", so a hash of 42 unpacks to ".../zip_42".
     */
    private String getUnzipPath(CommonBody.FileBody bean) {
        return CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE + "/zip_" + Math.abs(bean.getUrl().hashCode());
    }

    /**
     * Assumes the preview archive has index.html at its root, because unCompressZip extracts
     * without an extra subdirectory.
     */
    private String getHtmlPath(CommonBody.FileBody bean) {
        return getUnzipPath(bean) + "/index.html";
    }

    /**
     * 将 ZIP 文件解压到指定目录
     *
     * 1. includeZipFileName 为 true 时，解压到以 ZIP 文件名命名的子目录中.
     * 2. 跳过 .DS_Store 和 __MACOSX 条目.
     *
     * @see #unCompressZip(String, String)
     *
     */
    private void unzip(String zipFilePath, String unzipFilePath, boolean includeZipFileName)
            throws Exception {
        // Empty paths return silently without an exception, so the caller cannot tell this case
        // apart from a successful extraction.
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(unzipFilePath)) {
            return;
        }
        File zipFile = new File(zipFilePath);
        // A missing ZIP file is also a silent no-op.
        if (zipFile.exists()) {
            //读取压缩的时候带的那个路径名字
            if (includeZipFileName) {
                //获取压缩文件包含的包含的名称
                String fileName = zipFile.getName();
                if (!TextUtils.isEmpty(fileName)) {
                    // Strips the extension, so "zip_42.zip" becomes "zip_42". The only call shown
                    // passes false, so this branch is not used there.
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                unzipFilePath = unzipFilePath + File.separator + fileName;
            }

            //如果指定目录不存在,可以自动创建
            File unzipFileDir = new File(unzipFilePath);
            if (!unzipFileDir.exists() || !unzipFileDir.isDirectory()) {
                unzipFileDir.mkdirs();
            }

            // Every entry's canonical path is compared against this canonical path of the target
            // directory.
            String unzipDirCanonicalPath = unzipFileDir.getCanonicalPath();

            int bufferSize = 1024;
            //使缓冲输出流达到更高的效率
            byte[] buffer = new byte[bufferSize];
            //解压指定ZIP文件
            ZipFile zip = new ZipFile(zipFile);
            //返回此ZIP文件的条目列表
            for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryFilePath = unzipFilePath + File.separator + entry.getName();

                //只解压位于目标目录内的条目
                String entryCanonicalPath = new File(entryFilePath).getCanonicalPath();
                // Entries whose resolved path lands outside the target directory, such as names
                // containing "../", are skipped and not written.
                if (!entryCanonicalPath.equals(unzipDirCanonicalPath)
                        && !entryCanonicalPath.startsWith(unzipDirCanonicalPath + File.separator)) {
                    continue;
                }

                int index = entryFilePath.lastIndexOf(File.separator);
                int pos = entryFilePath.lastIndexOf(File.separator);
                //过滤目录
                if (index + 1 == entryFilePath.length() || pos + 1 == entryFilePath.length()) {
                    if (entryFilePath.indexOf("__MACOSX") == -1) {
                        File entryDir = new File(entryFilePath);
                        if (!entryDir.exists() || !entryDir.isDirectory()) {
                            entryDir.mkdirs();
                        }
                    }
                    continue;
                }
                //如果EntryPath上的目录文件不存在，则先创建目录文件
                String entryDirPath = "";
                if (index != -1) {
                    //不是ZIP文件包根目录下文件
                    entryDirPath = entryFilePath.substring(0, index); // path
                }
                // Parent directories are created before the .DS_Store/__MACOSX filter below runs.
                File entryDir = new File(entryDirPath);
                if (!entryDir.exists() || !entryDir.isDirectory()) {
                    //创建相应的目录
                    entryDir.mkdirs();
                }

                //过滤，静止存储.DS_Store 和 __MACOSX 文件，使不至于在UI 层面显示
                if (entryFilePath.indexOf(".DS_Store") != -1 || entryFilePath.indexOf("__MACOSX") != -1) {
                    continue;
                }

                File entryFile = new File(entryFilePath);

                // An existing file is deleted first, so extracting again over the same directory
                // overwrites earlier output.
                if (entryFile.exists()) {
                    //如果文件已存在，则删除之
                    entryFile.delete();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(entryFile));
                //entry zip 里面的文件
                BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));
                //对指定文件进行解压操作
                int count;
                // Copies the entry in 1024-byte chunks; read returns -1 at the end of the entry.
                while ((count = bis.read(buffer, 0, bufferSize)) != -1) {
                    bos.write(buffer, 0, count);
                }
                // Streams are closed per entry only on the normal path. An exception thrown
                // mid-copy propagates to unCompressZip, which logs it and returns false.
                bos.flush();
                bos.close();
                bis.close();

            }

            //关闭压缩文件
            zip.close();
        }
    }

    /**
     * 解压预览用的 ZIP 文件: 已解压过则直接返回, 否则先解压到临时目录再重命名为目标目录
     *
     * @param zipPath
     * @param unzipFilePath
     * @return 是否可用
     */
    private synchronized boolean unCompressZip(String zipPath, String unzipFilePath){
        // Synchronized because it runs both on the caller's thread (cached ZIP in preparedHtml)
        // and from the download callback, and all extractions share one fixed temp directory.
        boolean ret = true;
        try
        {
            File checkUnziped = new File(unzipFilePath);
            // An existing unzip path counts as already extracted, and the method returns true
            // without reading the ZIP.
            if(checkUnziped.exists() && checkUnziped.length() > 0)
            {
                return ret;
            }

            // Extraction goes into this fixed temp directory first and is then renamed to the
            // per-file directory.
            String tempUnzipFilePath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE + "/" + "zip_" + "temp";
            File zipFile = new File(zipPath);
            if(zipFile.exists() && zipFile.length() > 0)
            {
                unzip(zipPath, tempUnzipFilePath, false);

                File tempDir = new File(tempUnzipFilePath);
                tempDir.renameTo(checkUnziped);
                return ret;
            }
        }
        catch (Exception e)
        {
            IMLog.log_e("filePreview", e, "uncompress exception");
        }
        // Reached when the ZIP is missing or empty, or when extraction threw an exception.
        return false;
    }

    /**
     * 将 url 转换成预览 zip 的下载地址, 下载并解压, 然后加载入 WebView
     *
     * @param bean
     */
    @Override
    public void preparedHtml(CommonBody.FileBody bean) {
        // Stored before anything else because mPreviewCallback reads it when the download
        // finishes.
        mFileBean = bean;
        // The suffix comes from the display description, so "report.docx" gives ".docx". Without a
        // dot nothing happens and the view is never notified.
        int index = bean.getDesc().lastIndexOf(".");
        if (index > -1) {
            String suffix = bean.getDesc().substring(index);

            // The original file URL is URL-encoded into the download_url query parameter of the
            // preview service, whose host comes from HttpDns.
            mZipUrl = HttpDns.firstIp("docs.service.example") + "/previewByUrl?download_url=" + URLEncoder.encode(bean.getUrl()) + "&suffix=" + suffix;

            mZipPath = getZipPath(bean);

            File saveFile = new File(mZipPath);

            // With a cached, non-empty ZIP the extraction runs synchronously here and the view is
            // notified directly. Otherwise the result arrives later through mPreviewCallback.
            if(saveFile.exists() && saveFile.length() > 0)
            {
                boolean ret = unCompressZip(saveFile.getPath(), getUnzipPath(bean));
                if(ret)
                {
                    mCanPreview = true;
                    mView.htmlPrepared(getHtmlPath(bean));
                }else
                {
                    mCanPreview = false;
                    mView.htmlFailed();
                }
            }else
            {
                ICloudManager.getInstance().downLoadFile(mZipUrl, mZipPath, mPreviewCallback);
            }
        }
    }

    /**
     * Handles only the preview ZIP download started in preparedHtml; the reference id is ignored.
     */
    FileTransferCallback mPreviewCallback = new FileTransferCallback() {
        @Override
        public void onFinish(int referenceId, String data){
            // Extraction runs on the callback's thread; only the mCanPreview update and the view
            // call are posted to the main thread.
            if(mView != null && mFileBean != null)
            {
                String unzipPath = getUnzipPath(mFileBean);

                boolean ret = unCompressZip(mZipPath, unzipPath);
                if(ret)
                {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCanPreview = true;
                            mView.htmlPrepared(getHtmlPath(mFileBean));
                        }
                    });
                }else
                {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCanPreview = false;
                            mView.htmlFailed();
                        }
                    });
                }
            }else
            {
                IMLog.log_d("ChatFilePreviewPresenter", "preview filebean is null");
            }
        }

        @Override
        public void onFail(int referenceId, int errCode, String errMsg) {
            // mCanPreview is not set here, so onDestroyPresenter still treats the preview as
            // unfinished.
            if(mView != null)
            {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.htmlFailed();
                    }
                });
            }
        }

        @Override
        public void onCancel(int referenceId) {
            // Deletes the partially downloaded ZIP. onDestroyPresenter also calls this directly
            // with -1.
            FileUtils.deleteAllFiles(mZipPath);
        }
    };

    /*
     *
     *  doc、docx、ppt、pptx、xls、xlsx、pdf、RTF、uof 格式 且文件已下载到本地时 支持 webView 内部打开
     *
     */
    @Override
    public boolean canPreviewByWebview(CommonBody.FileBody bean) {
        boolean ret = false;
        String url = bean.getUrl();
        // All of these must hold: a non-empty URL, status 2 and an existing, non-empty local file.
        // For example, a PDF with status 1 returns false.
        if (url == null || url.isEmpty() || bean.getStatus() != 2
                || TextUtils.isEmpty(bean.getLocalPath()) || !new File(bean.getLocalPath()).exists()
                || new File(bean.getLocalPath()).length() == 0) {
            return ret;
        }

        // Exact, case-sensitive comparison, so "application/PDF" is not accepted.
        String mimeType = bean.getFormat();
        if (mimeType != null) {
            if (mimeType.equals("application/msword")//doc
                    || mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")//docx
                    || mimeType.equals("application/vnd.ms-powerpoint")//ppt
                    || mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")//pptx
                    || mimeType.equals("application/vnd.ms-excel")//xls
                    || mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")//xlsx
                    || mimeType.equals("application/pdf")//pdf
                    || mimeType.equals("text/rtf")//RTF
                    || mimeType.equals("text/uof")//uof
                    ) {
                ret = true;
            } 
        }
        return ret;
    }

    //用系统中的其他应用打开文件
    @Override
    public void startFilePreview(CommonBody.FileBody info) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // A null context ends the call after logging, before any toast is shown.
        Context context = mView.getContext();
        if(context == null)
        {
            IMLog.log_i("filePreviewPresenter", "startFilePreview -- > context is null");
            return;
        }
        String local_path = info.getLocalPath();
        File file = local_path == null ? null : new File(local_path);
        // A null or missing local path shows the "file not exist" toast.
        if(local_path == null || !file.exists())
        {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_exit));
            return;
        }
        try{
            //7.0系统添加兼容
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            }else{
                uri = Uri.fromFile(file);
            }
        }catch(Exception e)
        {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_exit));
            return;
        }
        intent.setDataAndType(uri, info.getFormat()); //根据文件 类型 匹配 context
        // A null result means no installed app handles this MIME type, so a toast is shown instead
        // of starting the activity.
        ComponentName cn = intent.resolveActivity(context.getPackageManager()); //resolveActivity 判断是否有可处理该文件的应用.
        if (null != cn) {
            context.startActivity(intent);
        } else
        {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_open));
        }
    }

    /**
     * 设置
     * @param anchor
     * @param bean
     * @param collectionId
     */
    @Override
    public void showSettingPop(View anchor, final CTNMessage<CommonBody.FileBody> bean , final CommonBody.FileBody fileBody, final String collectionId, int from) {
        // dataList and colorList are parallel lists; 0 is the default colour, and c14 marks the
        // delete entry. From a collection with an id the menu is [send, open, delete]; otherwise
        // it is only [open].
        final List<String> dataList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        final Resources resources = mView.getContext().getResources();
        if(from == ChatFilePreviewActivity.FROM_COLLECTION && !TextUtils.isEmpty(collectionId))
        {
            dataList.add(resources.getString(R.string.chat_file_send_to_friend));
            colorList.add(0);
        }
        dataList.add(resources.getString(R.string.chat_file_open_other_app));
        colorList.add(0);
        if(from == ChatFilePreviewActivity.FROM_COLLECTION && !TextUtils.isEmpty(collectionId))
        {
            dataList.add(resources.getString(R.string.notice_delete));
            colorList.add(resources.getColor(R.color.c14));
        }
        MessageModel.getInstance().showOperateDialog(mView.getContext(), dataList, colorList, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // The choice is matched by its string, not its position, because the position of
                // "open with other app" depends on which list was built.
                if(result != null && result >= 0) {
                    final String content = dataList.get(result);
                    if (TextUtils.equals(resources.getString(R.string.chat_file_send_to_friend), content))
                    {
                        //分享
                        startToSendFriends(bean);
                    } else if (TextUtils.equals(resources.getString(R.string.chat_file_open_other_app), content))
                    {
                        //用其他 app 打开
                        startFilePreview(fileBody);
                    }else if (TextUtils.equals(resources.getString(R.string.notice_delete), content))
                    {
                        //删除
                        doDeleteCollection(collectionId);
                    }
                }
            }
        });
    }

    /**
     * 收藏 列表 删除.
     * @param collectionId
     */
    private void doDeleteCollection(String collectionId) {
        // Offline, only a toast is shown: nothing is deleted and the activity stays open.
        if(!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())){
            ToastUtil.showVerboseToast(mView.getContext().getResources().getString(R.string.message_no_net_hint));
        }else{
            String tuId = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
            // The activity is finished right after the request is issued, without waiting for its
            // result.
            MessageModel.getInstance().deleteCollection(tuId, collectionId, new Reject() {
                        @Override
                        public void call(Exception e) {
                            ToastUtil.showErrorToast(mView.getContext().getResources().getString(R.string.chat_file_delete_fail));
                        }
                    }, new Resolve<Observable<String>>() {
                        @Override
                        public void call(Observable<String> result) {
                            // The result string is subscribed to but discarded.
                            result.subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                        }
                                    });
                        }
                    });
            ((Activity)mView.getContext()).finish();
        }
    }

    /**
     * 收藏  选择 好友分享
     * */
    private void startToSendFriends(CTNMessage<CommonBody.FileBody> bean){
        // The fragment reads the message under "chatMsg" and the send mode under "sendType".
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatMsg", bean);
        bundle.putSerializable("sendType", ChatRelayAndShareFragment.SendType.SHARE_RELAY);
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "", bundle, ChatRelayAndShareFragment.class);
    }

    /**
     * 重新发送文件
     *
     * @param bean
     */
    @Override
    public void doReSendFile(CTNMessage<CommonBody.FileBody> bean) {
        // Only posts a ContinueUpLoadEvent on RxBus; the actual re-upload is done by whichever
        // subscriber handles that event.
        ContinueUpLoadEvent event = new ContinueUpLoadEvent();
        event.setMsgBean(bean);
        RxBus.getInstance().send(event);
    }


    /**
     * 重新下载
     *
     * @param bean
     */
    @Override
    public void startDownLoad(CTNMessage<CommonBody.FileBody> bean) {
        ChatAttachmentManager.peekInstance().downloadFile(bean);
    }


    /**
     * webview 手势事件
     *
     * @param header
     * @param event
     */
    @Override
    public void handleTitle(NavigationBar header, WebView webView, MotionEvent event) {
        // A quick tap toggles the header after a delay equal to the press duration. Example: press
        // inside at t=0 and release at 80 ms after moving 10 px; the toggle is posted for 80 ms.
        // At 150 ms, or with more than 100 px of movement, it is posted and then removed at once.
        // A press that began outside the WebView gives time 0, so nothing is posted.
        if (webView == null || header == null) return;
        // A new runnable is made on every event, so removeCallbacks only cancels the one posted in
        // this same ACTION_UP.
        HideRunnable hideRunnable = new HideRunnable(header);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                start_time = System.currentTimeMillis();
                Rect mRect = new Rect();
                webView.getGlobalVisibleRect(mRect);
                if(!mRect.contains((int)event.getX(), (int)event.getY())){
                    start_time = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                time = start_time > 0 ? System.currentTimeMillis() - start_time : 0;
                if (time > 0) {
                    mHandler.postDelayed(hideRunnable, time);
                }
                //按下超过100毫秒或移动超过100像素时不执行切换,防止与点击、滑动冲突
                if (time > 100 || (Math.abs(downX - event.getX()) > 100) || Math.abs(downY - event.getY()) > 100) {
                    mHandler.removeCallbacks(hideRunnable);
                }
                break;
        }
    }

    /**
     * Toggles between GONE and VISIBLE; INVISIBLE counts as not GONE and becomes GONE.
     */
    class HideRunnable implements Runnable {
        private NavigationBar header;

        public HideRunnable(NavigationBar header) {
            this.header = header;
        }

        @Override
        public void run() {
            if (header.getVisibility() == View.GONE) {
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注册监听
     */
    @Override
    public void registerListener(CTNMessage<CommonBody.FileBody> chatMessageBean, CommonBody.FileBody fileBean) {
        if (chatMessageBean != null && chatMessageBean.getMsgBody() != null) {
            // The message-id hash is added to the manager's path- or URL-based identifier to make
            // the listener id per message; an empty message id adds 0.
            int hashCode = TextUtils.isEmpty(chatMessageBean.getMsgId()) ? 0 : chatMessageBean.getMsgId().hashCode();
            mUploadId = ICloudManager.getInstance().getUploadIdentifier(fileBean.getLocalPath()) + hashCode ; //上传唯一标识符.
            mDownloadId = ICloudManager.getInstance().getDownLoadIdentifier(fileBean.getUrl()) + hashCode ;  //下载唯一标识符.
            // 以下载 就是下载，以上传就是上传.
            if (fileBean.getStatus() == 2 && mView.isFileAvailable(fileBean)) {
                //do nothing
            } else {
                //通知下载状态.
                mIsUpload = false ;
                // A download listener is registered unless the file is already downloaded (status
                // 2) and the view reports it available.
                ChatAttachmentManager.peekInstance().registerListener(mDownloadId, callback);
            }

            // Own messages not yet sent (send status other than 2) also get an upload listener;
            // when both are registered, mIsUpload ends up true.
            if (chatMessageBean.isMyMsg() == 1 && chatMessageBean.getSendStatus() != 2) {
                //通知上传状态.
                mIsUpload = true ;
                ChatAttachmentManager.peekInstance().registerListener(mUploadId, callback);
            }
        }
    }

    /**
     * 取消下载
     * @param chatMessageBean
     */
    @Override
    public void cancelTask(CTNMessage<CommonBody.FileBody> chatMessageBean) {
        if (chatMessageBean != null && chatMessageBean.getMsgBody() != null) {
            // Stays -1 when the chosen id is -1, but the view is told about the cancel in every
            // case.
            int cancelId = -1 ;
            if (mIsUpload) {
                if (mUploadId != -1) {
                    cancelId = mUploadId ;
                    ChatAttachmentManager.peekInstance().cancelUploadFile(chatMessageBean);
                }
            } else {
                if (mDownloadId != -1) {
                    cancelId = mDownloadId ;
                    ChatAttachmentManager.peekInstance().cancelDownloadFile(chatMessageBean);
                }
            }
            mView.onCancel(cancelId, mIsUpload);
        }
    }

    /**
     * Shared by the upload and download registrations; it forwards each event to the view with the
     * current mIsUpload.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            if (mView != null) {
                mView.onStart(referenceId, mIsUpload);
            }
        }

        @Override
        public void onProgress(int referenceId, long current, long total) {
            if (mView != null) {
                mView.onProcess(referenceId, current, total, mIsUpload);
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            if (mView != null) {
                mView.onFinish(referenceId, data, mIsUpload);
            }
        }

        @Override
        public void onCancel(int referenceId) {
            if (mView != null) {
                mView.onCancel(referenceId, mIsUpload);
            }
            // Re-registers the same listener for that id on the main thread, so the view keeps
            // receiving events for it after a cancel.
            continueRegister(referenceId, this);
        }

        @Override
        public void onFail(int referenceId, int errCode, String errMsg) {
            // Calls onCancel first, so the view receives onCancel and then onFail, and the
            // re-registration is posted twice.
            onCancel(referenceId);
            if (mView != null) {
                mView.onFail(referenceId, mIsUpload);
            }
            continueRegister(referenceId, this);
        }
    };

    private void continueRegister(final int referenceId, final FileTransferCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        //解除注册
        ChatAttachmentManager.peekInstance().unRegisterListener(mUploadId, callback);
        ChatAttachmentManager.peekInstance().unRegisterListener(mDownloadId, callback);

        //如果是在预览文件,解除预览文件的下载
        if(!TextUtils.isEmpty(mZipUrl) && mPreviewCallback != null && !mCanPreview)
        {
            ICloudManager.getInstance().cancelDownLoadFile(mZipUrl);
            mPreviewCallback.onCancel(-1);
        }
    }
}
