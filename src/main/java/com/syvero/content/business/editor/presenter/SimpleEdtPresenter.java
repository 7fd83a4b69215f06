/*
 * Publish-check presenter for the simple editor. Stores register per scene in insertion order.
 * obtainData ignores the scene and merges every store's data into one PublishBean. Content-change
 * callbacks toggle the view's publish button, and a full checkData(null) runs only when the change
 * itself was not effective. stepExec is inherited and does nothing.
 */
package com.syvero.content.business.editor.presenter;

import android.content.Intent;

import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.PublishBean;
import com.syvero.content.business.editor.config.DataStorageScene;
import com.syvero.content.business.editor.interfaces.control.NormalPublishDefaultPInterface;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.editor.interfaces.view.PublishDefaultVInterface;
import com.syvero.content.business.util.ContentLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Describe:点击发布类型的编辑器共用逻辑
 */
public class SimpleEdtPresenter extends AbstractEdtPresenter implements NormalPublishDefaultPInterface, EditorContentChangePInterface {

    private final String TAG = getClass().getSimpleName();
    private PublishDefaultVInterface mView;
    /**
     * A LinkedHashMap, so merged content follows registration order.
     */
    private Map<DataStorageScene, PublishDataStoragePInterface> dataStorageWarehouse;

    /**
     * The scene argument is ignored. For example, store A with [text] and store B with [image,
     * video], registered in that order, give [text, image, video].
     */
    @Override
    PublishBean obtainData(DataStorageScene scene) {
        if (dataStorageWarehouse != null) {
            List<BaseContentBean> data = new ArrayList<>(1);
            final Iterator<Map.Entry<DataStorageScene, PublishDataStoragePInterface>> iterator = dataStorageWarehouse.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<DataStorageScene, PublishDataStoragePInterface> entry = iterator.next();
                PublishDataStoragePInterface dataStorageIml = entry.getValue();
                List<BaseContentBean> result = dataStorageIml.getData();
                if (result != null && result.size() > 0) {
                    data.addAll(result);
                }
            }
            // Returns null when no store returned data, which checkData reads as "not
            // publishable".
            if (data.size() > 0) {
                PublishBean publishBean = new PublishBean();
                publishBean.setDetailContent(data);
                return publishBean;
            }
        }
        return null;
    }

    @Override
    public void addPublishDataStorage(PublishDataStoragePInterface dataStorageIml, DataStorageScene sceneType) {
        if (dataStorageWarehouse == null)
            dataStorageWarehouse = new LinkedHashMap<>();
        // The first store registered for a scene is kept. Later ones are only logged.
        if (!dataStorageWarehouse.containsKey(sceneType)) {
            dataStorageWarehouse.put(sceneType, dataStorageIml);
        }else{
            ContentLog.log_d(TAG, "sceneType is already on");
        }
    }

    @Override
    public void setPublishDefaultView(PublishDefaultVInterface publishDefaultView) {
        this.mView = publishDefaultView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onContentChange(boolean isEffective, int dataType) {
        if (mView != null) {
            // An effective change enables publishing straight away. Otherwise every store is
            // rescanned, because other content may still qualify.
            if (isEffective) {
                mView.setPublishEnable(true);
            }else{
                mView.setPublishEnable(checkData(null));
            }
        }
    }
}
