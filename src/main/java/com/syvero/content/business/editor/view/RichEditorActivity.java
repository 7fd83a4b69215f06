/*
 * Concrete rich editor built on RichBaseEditActivity. It supplies the extra display layout and
 * creates its adapter, presenter and content storage lazily on first request, so each getter
 * always returns one shared instance. New storage starts with a title item followed by a text
 * item. The adapter is built over that storage with a FocusContentChangeManager around the
 * inherited recyclerManager. The location panel and its close icon are tagged and sent to the
 * shared click listener, which ends in clickView.
 */
package com.syvero.content.business.editor.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.RichEditorAdapter;
import com.syvero.content.business.editor.adapter.manager.FocusContentChangeManager;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentTextBean;
import com.syvero.content.business.editor.bean.ContentTitleBean;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.editor.model.RichEditorContentParts;
import com.syvero.content.business.editor.presenter.RichEditorPresenter;
import com.syvero.content.business.editor.utils.EditorViewManager;
import com.syvero.content.business.editor.view.base.RichBaseEditActivity;

import java.util.ArrayList;

public class RichEditorActivity extends RichBaseEditActivity {
    protected PublishDataStoragePInterface<BaseContentBean> mContentDataStorage;
    protected RichEditorAdapter adapter;

    protected RichEditorPresenter mPresenter;//功能控制中心

    //地点修改删除面板
    protected View rv_location;
    protected ImageView iv_location_icon;
    protected ImageView iv_location_close;


    @Override
    protected int getViewStubResource() {
        return R.layout.editor_extra_display_view;
    }

    @Override
    protected void initElementView() {
        super.initElementView();
        if (rootView != null) {
            // Once rootView exists, the layout must contain these three ids, because a missing
            // view would fail on setTag.
            rv_location = rootView.findViewById(R.id.rv_location);
            rv_location.setTag(EditorViewManager.TAG_BOTTOM_LOCATION);
            rv_location.setOnClickListener(getClickListener());
            iv_location_icon = (ImageView) rootView.findViewById(R.id.iv_location_icon);
            iv_location_close = (ImageView) rootView.findViewById(R.id.iv_location_close);
            iv_location_close.setTag(EditorViewManager.TAG_BOTTOM_LOCATION_CLEAR);
            iv_location_close.setOnClickListener(getClickListener());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            // Calls getContentDataStorage, so the storage and its default items exist before the
            // adapter receives them.
            adapter = new RichEditorAdapter(getViewContext(), getContentDataStorage(), new FocusContentChangeManager(recyclerManager));
        }
        return adapter;
    }

    @Override
    public RichEditorPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RichEditorPresenter();
        }
        return mPresenter;
    }

    @Override
    public PublishDataStoragePInterface<BaseContentBean> getContentDataStorage() {
        if (mContentDataStorage == null) {
            mContentDataStorage = new RichEditorContentParts();
            // Order matters: index 0 is the title and index 1 is the text body.
            ArrayList<BaseContentBean> data = new ArrayList<>(2);
            ContentTitleBean titleBean = new ContentTitleBean();
            ContentTextBean textBean = new ContentTextBean();
            data.add(titleBean);
            data.add(textBean);
            mContentDataStorage.setData(data);
        }
        return mContentDataStorage;
    }

    @Override
    protected void clickView(View targetView) {
        // The base class handles the click first, and this switch then matches the location tags.
        super.clickView(targetView);
        // Every clicked view routed here needs a non-null tag, because toString is called on it.
        switch (targetView.getTag().toString()) {
            case EditorViewManager.TAG_BOTTOM_LOCATION:
                break;
            case EditorViewManager.TAG_BOTTOM_LOCATION_CLEAR:
                break;
        }
    }

}
