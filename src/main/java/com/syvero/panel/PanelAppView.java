/*
 * Builds the app panel from two children: a tag chooser docked at the bottom and a component view
 * filling the space above it. Both are created on the first obtainView call and reused after that.
 * Listeners keep the two in step, so a tag click turns the component view's page, a page change
 * marks the matching tag, and a changed tag list is pushed into the component view. The panel mode
 * must be set before that first call, because it is handed to the chooser only while the children
 * are built.
 */
package com.syvero.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.PanelHelper;

import java.util.List;

public class PanelAppView extends RelativeLayout implements IPanel {

    private AppComponentView mAppView;
    private AppTagChooser mAppTagChooser;
    private OnPanelItemClickListener mOnPanelItemClickListener;
    private String mAppPanelMode;

    public PanelAppView(Context context) {
        super(context);
    }

    public PanelAppView(Context context, OnPanelItemClickListener listener) {
        this(context);
        // This constructor is the only way a click listener reaches the component view, which
        // receives it inside obtainView.
        mOnPanelItemClickListener = listener;
    }

    @Override
    public View obtainView() {
        if (mAppView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
            mAppTagChooser = new AppTagChooser(getContext());
            mAppTagChooser.setAppPanelMode(mAppPanelMode);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(mAppTagChooser, params);

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Placed ABOVE the chooser, so the content view ends where the chooser begins.
            params.addRule(RelativeLayout.ABOVE, mAppTagChooser.getId());
            mAppView = (AppComponentView) new AppComponentView(getContext()).obtainView();
            addView(mAppView, params);
            if (mOnPanelItemClickListener != null) {
                mAppView.setOnPanelItemClickListener(mOnPanelItemClickListener);
            }
            mAppTagChooser.setOnTagListener(new AppTagChooser.OnTagListener() {
                @Override
                public void onTagClick(String type) {
                    mAppView.switchPageByType(type);
                }

                @Override
                public void onTagChanged(List<ItemApp> newTags) {
                    mAppView.refreshDatas(newTags);
                }
            });
            mAppView.setOnPageTypeChangeListener(new AppComponentView.OnPageTypeChangeListener() {
                @Override
                public void onChange(String selectedPageType) {
                    mAppTagChooser.changeTag(selectedPageType);
                }
            });
            // Filled last, after both listeners are wired, so callbacks raised while filling
            // already reach the other view.
            mAppTagChooser.fillChild("");
        }
        return this;
    }

    /**
     * Read only during the first obtainView; changing it afterwards does not reach the chooser
     * that already exists.
     */
    public void setAppPanelMode(String appPanelMode) {
        mAppPanelMode = appPanelMode;
    }

    @Override
    public void onPermissionGranted(int reqcode, List<String> per) {

    }

    @Override
    public void onPermissionDenied(int reqcode, List<String> per) {

    }
}
