/*
 * Declares calls to open a gallery with a picture limit and to preview a list from an index.
 */
package com.syvero.content.business.editor.interfaces;

import android.content.Context;

import com.syvero.content.business.editor.bean.ContentImgBean;

import java.util.List;

public interface PictureMediaVInterface {

    public void openGallery(Context activity,int MAX_PIC,int requestCode);

    public void openPic(List<ContentImgBean> urls, int index,int REQUESTCODE);
}
