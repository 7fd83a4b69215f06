/*
 * Declares one handler that receives the list of picked image beans for processing.
 */
package com.syvero.content.business.editor.interfaces;

import com.syvero.content.business.editor.bean.ContentImgBean;

import java.util.List;

public interface PictureMediaPInterface {
    /**
     * 选取的图片进行处理
     * @param paths 选取的图片文件列表
     */
    public void dealWithPic(List<ContentImgBean> paths);
}
