/*
 * Simple publish screen that inflates view_simple_editor and wraps its text field and video
 * container in SimpleEditorTextParts and SimpleEditorVideoParts. Both parts are registered with a
 * SimpleEdtPresenter under separate DataStorageScene keys. When the presenter implements
 * EditorContentChangePInterface, it is also set as the change listener on the image drag grid and
 * on both parts. Start and stop are passed to the video part, and activity results go to the
 * presenter. Tapping the video opens a preview through VideoMediaAssits.
 */
package com.syvero.content.business.editor.view;

import android.content.Intent;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.bean.ContentVideoBean;
import com.syvero.content.business.editor.config.DataStorageScene;
import com.syvero.content.business.editor.iml.VideoMediaAssits;
import com.syvero.content.business.editor.interfaces.PictureMediaVInterface;
import com.syvero.content.business.editor.interfaces.VideoMediaVInterface;
import com.syvero.content.business.editor.interfaces.control.NormalPublishDefaultPInterface;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.model.SimpleEditorTextParts;
import com.syvero.content.business.editor.model.SimpleEditorVideoParts;
import com.syvero.content.business.editor.presenter.SimpleEdtPresenter;
import com.syvero.content.business.editor.view.base.BaseEditorActivity;
import com.syvero.content.business.editor.widget.dragView.NormalEdtDragGridView;

public class SimpleEditorActivity extends BaseEditorActivity {
    //----------------------------------------------相关控制器----------------------------------------------//

    private NormalPublishDefaultPInterface mPublishPresenter;//控制器中心

    //----------------------------------------------子Item控制器----------------------------------------------//

    private PictureMediaVInterface pictureMediaAssits;//图片相关选择控制中心

    private VideoMediaVInterface videoMediaAssits;//视频相关选择控制中心

    //----------------------------------------------内容View区域----------------------------------------------//

    private NormalEdtDragGridView normalEdtDragGridView;//可拖拽的图片集合

    private SimpleEditorTextParts textParts;//文本part

    private SimpleEditorVideoParts videoParts;//视频part

    //----------------------------------------------基础设置重写----------------------------------------------//

    @Override
    protected void clickNavigationRightEvent(View target) {
    }

    @Override
    protected void clickBack(View target) {
        // The screen closes when there is no presenter or when checkData(null) returns false; a
        // true result keeps it open.
        if (mPublishPresenter == null || !mPublishPresenter.checkData(null)) {
            finishSelf();
        }
    }

    @Override
    protected int getNavigationRightBtnTxtRes() {
        return R.string.content_editor_send;
    }

    @Override
    protected View initRootView() {
        return View.inflate(this, R.layout.view_simple_editor, null);
    }

    @Override
    protected void initDataAfterView() {
        // The order is required: the presenter needs the parts from initElementView, and the
        // change callbacks need both the views and the presenter.
        initElementView();
        initPresenter();
        initContentChangeCallBack();
    }

    //----------------------------------------------生命周期回调----------------------------------------------//

    @Override
    protected void onStart() {
        super.onStart();
        // videoParts stays null until initElementView has run, hence the check.
        if (videoParts != null) {
            videoParts.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoParts != null) {
            videoParts.onStop();
        }
    }

    //----------------------------------------------控件初始化相关----------------------------------------------//

    /**
     * 初始化view值
     */
    private void initElementView() {
        normalEdtDragGridView = (NormalEdtDragGridView) rootView.findViewById(R.id.content_simple_dragView);
        textParts = new SimpleEditorTextParts(findEditText(R.id.content_simple_edt));
        // A tap on the video passes the tapped view and its bean to openVideoPre.
        videoParts = new SimpleEditorVideoParts(findRelativeLayout(R.id.content_simple_video_container), new SimpleEditorVideoParts.VideoClickInterface() {
            @Override
            public void clickVideo(View targetView, ContentVideoBean contentVideoBean) {
                openVideoPre(targetView, contentVideoBean);
            }
        });
    }

    /**
     * 初始化控制逻辑
     */
    private void initPresenter() {
        // The presenter receives this view before any storage is added. Text and video are then
        // registered under NORMAL_TEXT and NORMAL_VIDEO.
        mPublishPresenter = new SimpleEdtPresenter();
        mPublishPresenter.setPublishDefaultView(this);
        if (textParts != null) {
            mPublishPresenter.addPublishDataStorage(textParts, DataStorageScene.NORMAL_TEXT);
        }
        if (videoParts != null) {
            mPublishPresenter.addPublishDataStorage(videoParts, DataStorageScene.NORMAL_VIDEO);
        }
    }

    /**
     * 初始化内容变化回调
     */
    private void initContentChangeCallBack() {
        // Nothing is wired unless the presenter implements this interface. If it does, the same
        // presenter instance listens to the grid, the text and the video.
        if (mPublishPresenter instanceof EditorContentChangePInterface) {
            if (normalEdtDragGridView != null) {
                normalEdtDragGridView.setContentChangeInterface((EditorContentChangePInterface) mPublishPresenter);
            }
            if (textParts != null) {
                textParts.setContentChangeInterface((EditorContentChangePInterface) mPublishPresenter);
            }
            if (videoParts != null) {
                videoParts.setContentChangeInterface((EditorContentChangePInterface) mPublishPresenter);
            }
        }
    }

    //----------------------------------------------控制逻辑----------------------------------------------//

    /**
     * 查看video详情
     */
    private void openVideoPre(View targetView, ContentVideoBean contentVideoBean) {
        // Created on the first preview and reused afterwards.
        if (videoMediaAssits == null) {
            videoMediaAssits = new VideoMediaAssits();
        }
        videoMediaAssits.openVideo(contentVideoBean, targetView, 4);
    }

    //----------------------------------------------各种回调----------------------------------------------//

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter, with no filtering by request code here.
        if (mPublishPresenter != null) {
            mPublishPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
