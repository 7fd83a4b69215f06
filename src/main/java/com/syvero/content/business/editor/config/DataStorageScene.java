package com.syvero.content.business.editor.config;

/**
 * 功能描述: 数据持久化 应用场景的描述
 */
public enum DataStorageScene {
    /**
     * Scenes under which editor data is stored: plain picture, plain text, plain video, or the
     * rich editor.
     */
    NORMAL_PIC,//普通添加图片界面
    NORMAL_TEXT,//普通添加文字界面
    NORMAL_VIDEO,//普通添加视频界面
    RICH_CONTENT;//富文本编辑界面
}
