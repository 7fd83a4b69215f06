/*
 * Loads archive and package files through the model on a computation thread, tags each with a MIME
 * type from its name suffix, and hands them to the view on the main thread. chooseFile toggles a
 * file's selection status while enforcing a per-file size cap and the view's count limit. It then
 * refreshes the list and posts the file on RxBus. onDestroyPresenter clears the view, so the
 * asynchronous result checks it before use.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.ChatOtherFileContact;
import com.calsatec.chat.model.ChatOtherFileModel;
import com.calsatec.sdk.body.CommonBody;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatOtherFilePresenter implements ChatOtherFileContact.Presenter {
    private ChatOtherFileContact.View mView;
    private ChatOtherFileContact.Model mModel;

    public ChatOtherFilePresenter(ChatOtherFileContact.View view) {
        this.mView = view;
        this.mModel = new ChatOtherFileModel();
    }

    @Override
    public void getFiles() {
        if (mView == null) {
            return;
        }

        // The three suffixes passed to the model are the same ones mapped to MIME types in onNext.
        mModel.getFiles(mView.getContext(), ".rar", ".zip", ".apk")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommonBody.FileBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CommonBody.FileBody> files) {
                        List<List<CommonBody.FileBody>> otherFiles = new ArrayList<>();
                        if (files != null && files.size() > 0) {
                            for (CommonBody.FileBody body : files) {
                                // Entries that are null, have no name or have a size of 0 or less
                                // keep their format unchanged, and they are not removed from the
                                // list.
                                if (body != null && !TextUtils.isEmpty(body.getDesc()) && body.getSize() > 0) {
                                    String desc = body.getDesc();
                                    if (desc.endsWith(".rar")) {
                                        body.setFormat("application/x-rar");
                                    } else if (desc.endsWith(".zip")) {
                                        body.setFormat("application/zip");
                                    } else if (desc.endsWith(".apk")) {
                                        body.setFormat("application/vnd.android.package-archive");
                                    }
                                }
                            }
                        }
                        // The view receives a list holding exactly one group, the whole file list,
                        // even when that list is empty or null.
                        otherFiles.add(files);
                        if (mView != null) {
                            mView.showFiles(otherFiles);
                        }
                    }
                });
    }

    @Override
    public void chooseFile(CommonBody.FileBody bean) {
        if (bean == null) {
            return;
        }
        // Status -2 counts as unselected, and selecting sets it to 2; any other status is turned
        // back to -2.
        boolean isChoose = bean.getStatus() == -2;

        if (isChoose) {
            // Sizes of 698351616 bytes or more are refused before the count limit is checked, and
            // the status is left as it was.
            if (bean.getSize() >= 698351616L) {
                ToastUtil.showTextViewPrompt("单文件传送上限为666M!");
                return;
            }

            if (mView.isOverSendLimit()) {
                ToastUtil.showTextViewPrompt("最多只能传送9个文件!");
                return;
            }
            bean.setStatus(2);
        } else {
            bean.setStatus(-2);
        }
        // The toggled bean is posted on RxBus after the adapter refresh, so subscribers see the
        // new status.
        mView.refreshAdapter();
        RxBus.getInstance().send(bean);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
