package com.syvero.content.business.editor.interfaces.control;

import android.content.Intent;

import com.syvero.content.business.editor.bean.PublishBean;
import com.syvero.content.business.editor.config.DataStorageScene;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.editor.interfaces.view.RichEditorVInterface;

/**
 * 富文本普通发布功能Control层
 */
public interface RichPublishDefaultPInterface extends PublishDefaultPInterface<PublishBean>{
    //onActivityResult事件传递
    void onActivityResult(int requestCode, int resultCode, Intent data);
    //设置发布V层接口
    void setPublishDefaultView(RichEditorVInterface presenter);
    //添加发布数据存储管理层
    void addPublishDataStorage(PublishDataStoragePInterface parts, DataStorageScene type);
}
