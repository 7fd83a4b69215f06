/*
 * Lists and selects local documents for sending. getDocFiles asks the model for files with the
 * listed suffixes on the computation scheduler and keeps only files that exist and are non-empty.
 * It sorts them by suffix into MIME-typed FileDocListBean sections in a fixed order and hands the
 * sections to the view on the main thread. chooseDocFile switches a file between status -2 (not
 * chosen) and 2 (chosen) within size and count limits, refreshes the view and posts the bean on
 * RxBus. onDestroyPresenter clears the view and the model, so later results are dropped.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.ChatDocFileContact;
import com.calsatec.chat.model.ChatDocFileModel;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.body.CommonBody.FileBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatDocFilePresenter implements ChatDocFileContact.Presenter {
    private ChatDocFileContact.View mView;
    private ChatDocFileContact.Model mModel;

    public ChatDocFilePresenter(ChatDocFileContact.View view) {
        this.mView = view;
        this.mModel = new ChatDocFileModel();
    }

    @Override
    public void getDocFiles() {
        if (mView != null) {
            // These suffix strings are passed to the model to choose which files it returns.
            mModel.getDocFiles(mView.getContext(), ".doc",
                    ".docx", ".xls",
                    "xlsx",".pdf",
                    ".ppt",".pptx",
                    ".pages", ".numbers",
                    ".key",".txt")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<FileBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, so the view receives no list at all.
                            IMLog.log_e("DocFile", e, "getDocFile Error");
                        }

                        @Override
                        public void onNext(List<FileBody> fileInfos) {
                            // There is one bucket per document family, and each is turned into a
                            // section only if it holds files.
                            List<FileDocListBean> fileDocList = new ArrayList<>();
                            List<FileBody> pdfs = new ArrayList<>();
                            List<FileBody> words = new ArrayList<>();
                            List<FileBody> excels = new ArrayList<>();
                            List<FileBody> ppts = new ArrayList<>();
                            List<FileBody> pages = new ArrayList<>();
                            List<FileBody> numbers = new ArrayList<>();
                            List<FileBody> keys = new ArrayList<>();
                            List<FileBody> plains = new ArrayList<>();
                            if (fileInfos != null && fileInfos.size() > 0) {
                                for (FileBody bean : fileInfos) {
                                    if (bean != null && !TextUtils.isEmpty(bean.getDesc())) {
                                        // Entries whose local file is missing or zero bytes are
                                        // left out.
                                        if (!isExist(bean.getLocalPath())) {
                                            continue;
                                        }
                                        String fileName = bean.getDesc();
                                        // Each file gets a MIME format from its name suffix and
                                        // goes into that bucket; names that match no branch are
                                        // dropped.
                                        if (fileName.endsWith(".doc")
                                                || fileName.endsWith(".docx")){
                                            //word
                                            bean.setFormat("application/msword");
                                            words.add(bean);
                                        }else if (fileName.endsWith(".xls")
                                                || fileName.endsWith(".xlsx")){
                                            //excel
                                            bean.setFormat("application/vnd.ms-excel");
                                            excels.add(bean);
                                        }else if (fileName.endsWith(".pdf")){
                                            //pdf
                                            bean.setFormat("application/pdf");
                                            pdfs.add(bean);
                                        }else if (fileName.endsWith(".ppt")
                                                || fileName.endsWith(".pptx")){
                                            //ppt
                                            bean.setFormat("application/vnd.ms-powerpoint");
                                            ppts.add(bean);
                                        } else if (fileName.endsWith(".pages")) {
                                            bean.setFormat("application/x-iwork-pages-sffpages");
                                            pages.add(bean);
                                        } else if (fileName.endsWith(".numbers")) {
                                            bean.setFormat("application/x-iwork-numbers-sffnumbers");
                                            numbers.add(bean);
                                        } else if (fileName.endsWith(".key")) {
                                            bean.setFormat("application/x-iwork-keynote-sffkey");
                                            keys.add(bean);
                                        } else if (fileName.endsWith(".txt")) {
                                            bean.setFormat("text/plain");
                                            plains.add(bean);
                                        }
                                    }
                                }
                            }

                            // Sections are added in a fixed order: PDF, Word, Excel, PowerPoint,
                            // Pages, Numbers, Keynote, plain text. An empty bucket is left out, so
                            // an empty scan gives an empty list.
                            if (pdfs.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/pdf", pdfs));
                            }
                            if (words.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/msword", words));
                            }
                            if (excels.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/vnd.ms-excel", excels));
                            }
                            if (ppts.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/vnd.ms-powerpoint", ppts));
                            }
                            if (pages.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/x-iwork-pages-sffpages", pages));
                            }
                            if (numbers.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/x-iwork-numbers-sffnumbers", numbers));
                            }
                            if (keys.size() > 0) {
                                fileDocList.add(new FileDocListBean("application/x-iwork-keynote-sffkey", keys));
                            }
                            if (plains.size() > 0) {
                                fileDocList.add(new FileDocListBean("text/plain", plains));
                            }
                            // The view may have been destroyed while the scan ran.
                            if (mView != null) {
                                mView.showDocFiles(fileDocList);
                            }

                        }
                    });
        }
    }

    /**
     * 判断本地文件是否存在
     * @param localPath
     * @return
     */
    private boolean isExist(String localPath){
        // Returns true only for a non-empty path that points to an existing file longer than zero
        // bytes.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file != null && file.exists()) {
                if (file.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void chooseDocFile(FileBody bean) {
        if (bean != null) {
            // Status -2 means not chosen, so choosing a file sets 2 and any other status switches
            // back to -2.
            boolean isChoose = bean.getStatus() == -2;
            if (isChoose) {
                // 666M
                if (bean.getSize() >= 698351616L) {
                    ToastUtil.showTextViewPrompt("单文件传送上限为666M!");
                    return;
                }else if (mView.isOverSendLimit()) {
                    ToastUtil.showTextViewPrompt("最多只能传送9个文件!");
                    return;
                } else {
                    bean.setStatus(2);
                }
            } else {
                bean.setStatus(-2);
            }
            // The list is refreshed before the changed bean is posted, and a rejected file is
            // neither refreshed nor posted.
            mView.refreshAdapter();
            RxBus.getInstance().send(bean);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }

    /**
     * One section: a MIME type plus its files. As an inner class it keeps a reference to the
     * presenter, and only code in this package can build one.
     */
    public class FileDocListBean{
        private String mimeType;
        private List<FileBody> bean;

        FileDocListBean(String mimeType, List<FileBody> bean) {
            this.mimeType = mimeType;
            this.bean = bean;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public List<FileBody> getBean() {
            return bean;
        }

        public void setBean(List<FileBody> bean) {
            this.bean = bean;
        }
    }
}
