package com.syvero.content.business.detail;

/**
 * Input a detail request needs: the file URL used when forwarding and the content id.
 */
public interface IContentDetailInput {

    /**
     * 中转时需要调用
     * @return 中转时需要调用
     */
    String getFileUrl();

    /**
     * 文件id
     * @return 文件id
     */
    String getContentId();

}
