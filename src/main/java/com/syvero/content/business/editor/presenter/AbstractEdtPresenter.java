/*
 * Decides whether an editor holds anything worth publishing. checkData asks the subclass's
 * obtainData for a PublishBean for the given scene, then scans its content blocks until one counts
 * as real content. obtainEffectiveData only forwards to obtainData, so each subclass chooses which
 * stores feed the check. stepExec is empty here and is left for subclasses to override.
 */
package com.syvero.content.business.editor.presenter;

import android.text.TextUtils;

import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentImgBean;
import com.syvero.content.business.editor.bean.ContentTextBean;
import com.syvero.content.business.editor.bean.PublishBean;
import com.syvero.content.business.editor.config.DataStorageScene;
import com.syvero.content.business.editor.config.EdtTypeConfig;
import com.syvero.content.business.editor.interfaces.control.PublishDefaultPInterface;

import java.util.List;

/**
 * Describe:点击发布类型的编辑器共用逻辑
 */
public abstract class AbstractEdtPresenter implements PublishDefaultPInterface<PublishBean> {

    @Override
    public void stepExec() {
    }

    /**
     * 这里面的数据都是共用已经处理好的数据
     *
     * @param range 取值范围
     * @return true:数据有效
     */
    @Override
    public boolean checkData(DataStorageScene range) {
        // A missing bean or a null content list means there is nothing to publish, so the check
        // fails at once.
        PublishBean publishBean = obtainEffectiveData(range);
        if (publishBean == null || publishBean.getDetailContent() == null)
            return false;
        List<BaseContentBean> data = publishBean.getDetailContent();
        // Returns on the first block that counts. For example, blocks [text "  ", image with a
        // local path] fail on the text and succeed on the image. Blocks of types not listed in the
        // switch are skipped.
        for (BaseContentBean contentBean : data) {
            int beanType = contentBean.getType();
            switch (beanType) {
                case EdtTypeConfig.TYPE_TEXT:
                    ContentTextBean textBean = (ContentTextBean) contentBean;
                    // The text is trimmed first, so a block holding only spaces or line breaks
                    // does not count as content.
                    if (!TextUtils.isEmpty(textBean.getText().trim()))
                        return true;
                    break;
                case EdtTypeConfig.TYPE_IMG:
                    ContentImgBean imgBean = (ContentImgBean) contentBean;
                    if (!TextUtils.isEmpty(imgBean.getLocalImgUrl().trim()))
                        return true;
                    break;
                // Map, video and voice blocks count as content just by being present, with no check of their
                // fields.
                case EdtTypeConfig.TYPE_MAP:
                case EdtTypeConfig.TYPE_VIDEO:
                case EdtTypeConfig.TYPE_VOICE:
                    return true;
            }
        }
        // Reached for an empty list, or when every block is blank text, an image with a blank
        // local path, or an unlisted type.
        return false;
    }

    /**
     * 拿数据
     *
     * @return 如果 DataStorageScene 的 key没有在仓库里找到就返回 null
     */
    @Override
    public PublishBean obtainEffectiveData(DataStorageScene range) {
        return obtainData(range);
    }

    /**
     * 拿数据
     *
     * @param range 取值范围
     * @return 如果 DataStorageScene 的 key没有在仓库里找到就返回 null
     */
    abstract PublishBean obtainData(DataStorageScene range);

}
