package com.syvero.content.business.editor.interfaces.control;

import com.syvero.content.business.editor.config.DataStorageScene;

/**
 * 普通发布功能Control层
 */
public interface PublishDefaultPInterface<T> {
    //检测发布内容
    boolean checkData(DataStorageScene type);
    //提交发布
    void stepExec();
    //获取有效数据
    T obtainEffectiveData(DataStorageScene type);
}
