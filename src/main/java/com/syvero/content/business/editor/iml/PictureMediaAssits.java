/*
 * Implements PictureMediaVInterface for opening an image preview or a gallery selection. Both
 * openPic and openGallery have empty bodies here, so calls return without starting a screen.
 */
package com.syvero.content.business.editor.iml;

import android.app.Activity;
import android.content.Context;

import com.syvero.content.business.editor.bean.ContentImgBean;
import com.syvero.content.business.editor.interfaces.PictureMediaVInterface;

import java.util.List;

/**
 * 简述: 跳转系统图库或者裁剪界面的辅助类
 */
public class PictureMediaAssits implements PictureMediaVInterface {


    @Override
    public void openPic(List<ContentImgBean> imgBeans, int index, int requestCode) {
    }

    @Override
    public void openGallery(Context context, int optionalQuantity, int requestCode) {
        if(!(context instanceof Activity)){}
    }
}
