/*
 * Implements VideoMediaVInterface for opening a video preview. openVideo has an empty body here,
 * so a call returns immediately without using its arguments.
 */
package com.syvero.content.business.editor.iml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvero.content.business.editor.bean.ContentVideoBean;
import com.syvero.content.business.editor.interfaces.VideoMediaVInterface;

/**
 * 简述: 跳转视频预览界面的辅助类
 */
public class VideoMediaAssits implements VideoMediaVInterface {

    @Override
    public void openVideo(@NonNull ContentVideoBean videoBean, @Nullable View targetView, int requestCode) {
    }

}
