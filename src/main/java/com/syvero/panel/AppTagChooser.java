/*
 * Builds the app panel's tag strip. fillTags clears the strip and hands it to AppPanelHelper,
 * together with the app panel mode, this chooser and the listener. createTag builds the tag for
 * one group: a tap marks it through changeTag and then tells the listener the group id.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.utils.AppPanelHelper;
import com.syvero.panel.utils.PanelHelper;

import java.util.List;

/**
 * The app panel's tag strip: one tag an app group, as the platform lists them for the chat mode.
 */
public class AppTagChooser extends TagChooser {

    public interface OnTagListener {
        void onTagClick(String type);

        void onTagChanged(List<ItemApp> newTags);
    }

    private OnTagListener mOnTagListener;
    private String mAppPanelMode;

    public AppTagChooser(Context context) {
        super(context);
    }

    public void setOnTagListener(OnTagListener listener) {
        mOnTagListener = listener;
    }

    /**
     * Set this before fillTags; the mode is only passed on to AppPanelHelper.
     */
    public void setAppPanelMode(String appPanelMode) {
        mAppPanelMode = appPanelMode;
    }

    @Override
    public void fillTags(ViewGroup vg, String type) {
        // Old tags are removed first, so repeated fills don't pile up tags.
        vg.removeAllViews();
        AppPanelHelper.getInstance().getListInputPanelApp(mAppPanelMode, this, vg, mOnTagListener);
    }

    /**
     * The tag of a group: its name; a tap turns to the group's apps.
     */
    public View createTag(final String groupId, String groupName) {
        TextView tag = new TextView(getContext());
        tag.setText(groupName);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(Color.DKGRAY);
        // The view tag holds the group id, the same value AppComponentView sets on that group's
        // pages.
        tag.setTag(groupId);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is marked before the listener is told, so the strip already shows the
                // tapped group as chosen.
                changeTag(groupId);
                if (mOnTagListener != null) {
                    mOnTagListener.onTagClick(groupId);
                }
            }
        });
        // Group tags are twice the default bottom child width, the width EmojiTagChooser gives
        // each of its tags.
        tag.setLayoutParams(new LinearLayout.LayoutParams(
                PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext()) * 2,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tag;
    }
}
