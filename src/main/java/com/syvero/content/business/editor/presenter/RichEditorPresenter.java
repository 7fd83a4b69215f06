/*
 * Presenter for the rich editor's publish flow. Content stores register per scene through
 * addPublishDataStorage. A RichEditorContentParts registered under RICH_CONTENT also becomes
 * contentParts, which is used for the title check. obtainData merges store data into a PublishBean
 * for the inherited checkData. stepExec shows a prompt for the first failed check, in this order:
 * no parts, no title, no valid content. Content changes enable publishing directly when the change
 * is effective, and otherwise run a full recheck whose result is pushed to the view. focusLastEdt
 * needs setEditorDataAdapterIml to have been called first.
 */
package com.syvero.content.business.editor.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.syvero.content.business.editor.adapter.IRichEditorDataAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.PublishBean;
import com.syvero.content.business.editor.config.DataStorageScene;
import com.syvero.content.business.editor.interfaces.control.RichPublishDefaultPInterface;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.editor.interfaces.view.RichEditorVInterface;
import com.syvero.content.business.editor.model.RichEditorContentParts;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Describe:编辑页做发布动作的处理类
 */
public class RichEditorPresenter extends AbstractEdtPresenter implements RichPublishDefaultPInterface, EditorContentChangePInterface {

    protected final String TAG = RichEditorPresenter.class.getSimpleName();
    protected RichEditorVInterface mView;
    /**
     * Maps each scene to its store. It is created lazily on first registration, and the first
     * store registered for a scene stays in place.
     */
    private Map<DataStorageScene, PublishDataStoragePInterface> dataStorageWarehouse;
    /**
     * Set only when a RichEditorContentParts is registered under RICH_CONTENT. While it is null,
     * stepExec stops at the "数据有误" prompt.
     */
    protected RichEditorContentParts contentParts;
    protected IRichEditorDataAdapter editorDataAdapterIml;

    /**
     * Only shows prompts for failed checks. When all three checks pass, this method does nothing
     * more.
     */
    @Override
    public void stepExec() {
        if (contentParts == null) {
            ToastUtil.showTextViewPrompt("数据有误");
        } else if (!contentParts.checkTitle()) {
            ToastUtil.showTextViewPrompt("请输入标题");
        } else if (!checkData(DataStorageScene.RICH_CONTENT)) {
            ToastUtil.showTextViewPrompt("请输入有效内容");
        }
    }

    @Override
    PublishBean obtainData(DataStorageScene scene) {
        if (dataStorageWarehouse != null) {
            List<BaseContentBean> data = new ArrayList<>(1);
            // A null scene merges the data of every store, in HashMap iteration order. Any
            // non-null scene reads only the RICH_CONTENT store, whichever scene was passed in.
            if (scene == null) {
                final Iterator<Map.Entry<DataStorageScene, PublishDataStoragePInterface>> iterator = dataStorageWarehouse.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<DataStorageScene, PublishDataStoragePInterface> entry = iterator.next();
                    PublishDataStoragePInterface dataStorageIml = entry.getValue();
                    List<BaseContentBean> result = dataStorageIml.getData();
                    if (result != null && result.size() > 0) {
                        data.addAll(result);
                    }
                }
            } else {
                if (dataStorageWarehouse.containsKey(DataStorageScene.RICH_CONTENT)) {
                    PublishDataStoragePInterface dataStorageIml = dataStorageWarehouse.get(DataStorageScene.RICH_CONTENT);
                    if (dataStorageIml != null) {
                        List<BaseContentBean> result = dataStorageIml.getData();
                        if (result != null && result.size() > 0) {
                            data.addAll(result);
                        }
                    }
                }
            }
            // Returns null rather than an empty bean, which checkData treats as "not publishable".
            if (data.size() > 0) {
                PublishBean publishBean = new PublishBean();
                publishBean.setDetailContent(data);
                return publishBean;
            }
        }
        return null;
    }

    /**
     * The Observable has no scheduler, so checkData runs on the calling thread and onNext runs
     * before subscribe returns. The method is synchronized, so callers run one after another. The
     * result reaches the view only if one is attached.
     */
    public synchronized void requestCheckPublishable() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(checkData(DataStorageScene.RICH_CONTENT));
                subscriber.onCompleted();
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean effective) {
                if (mView != null)
                    mView.setPublishEnable(effective);
            }
        });
    }

    @Override
    public void addPublishDataStorage(PublishDataStoragePInterface dataStorageIml, DataStorageScene sceneType) {
        if (dataStorageWarehouse == null)
            dataStorageWarehouse = new HashMap<>();
        // A second registration for a scene that is already taken is ignored apart from a debug
        // log.
        if (!dataStorageWarehouse.containsKey(sceneType)) {
            if (sceneType == DataStorageScene.RICH_CONTENT && dataStorageIml instanceof RichEditorContentParts)
                contentParts = (RichEditorContentParts) dataStorageIml;
            dataStorageWarehouse.put(sceneType, dataStorageIml);
        } else {
            ContentLog.log_d(TAG, "sceneType is already on");
        }
    }

    @Override
    public void setPublishDefaultView(RichEditorVInterface publishDefaultView) {
        this.mView = publishDefaultView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * An effective change enables publishing without a scan. A non-effective change needs the full
     * recheck, because other blocks may still hold content. dataType is not used.
     */
    @Override
    public void onContentChange(boolean isEffective, int dataType) {
        if (mView != null) {
            if (isEffective) {
                mView.setPublishEnable(true);
            } else {
                requestCheckPublishable();
            }
        }
    }

    /**
     * 设置编辑器数据适配器
     */
    public void setEditorDataAdapterIml(IRichEditorDataAdapter editorDataAdapterIml) {
        this.editorDataAdapterIml = editorDataAdapterIml;
    }
    
    /**
     * 显示最后一个内容编辑框,并将软键盘弹出
     */
    public void focusLastEdt() {
        // Without an adapter, or with no last edit line, nothing is focused.
        if (editorDataAdapterIml != null) {
            EditText lastEdt = editorDataAdapterIml.getLastLineEdtView();
            if (lastEdt != null) {
                // Moves the cursor to the end only when there is text. For "abc", the selection
                // becomes 3. The field is then focused through KeyboardUtils.
                if (!TextUtils.isEmpty(lastEdt.getText())) {
                    lastEdt.setSelection(lastEdt.getText().toString().length());
                }
                KeyboardUtils.setEdtFocus(lastEdt);
            }
        }
    }

}
