/*
 * Shows a plain string in a BodyTextPanel by wrapping it as a single rich-media item of type 0,
 * then applies the optional size, colour, line limit, expand-control and clipboard settings.
 */
package com.syvero.forum.content.utils;

import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.dependencies.widgets.text.BodyTextPanel;
import com.syvero.content.business.dependencies.widgets.text.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:(将文本作为富文本设置到BodyTextPanel)
 */

public class BodyTextUtils {

    public static void setRichText(BodyTextPanel bodyTextPanel, String txt,
                                   float textSize, String textColor, int lines,
                                   boolean showControlText, boolean needClipboard) {
        List<MediaBean> richMediaBeanList = new ArrayList<>();
        MediaBean richMediaBean = new MediaBean();
        richMediaBean.setText(txt);
        richMediaBean.setType(0);
        richMediaBeanList.add(richMediaBean);
        bodyTextPanel.setVisibility(View.VISIBLE);

        // A size of zero or less keeps the panel's current text size.
        if (textSize > 0) {
            bodyTextPanel.setTextSize(textSize);
        }

        bodyTextPanel.setRichText(richMediaBeanList, null, true);

        // The colour is applied after setRichText, and a null or empty colour leaves the panel's
        // default colour.
        if (!TextUtils.isEmpty(textColor)) {
            bodyTextPanel.setRichTextColor(textColor);
        }
        bodyTextPanel.setLineThreshold(lines);
        bodyTextPanel.setShowControlText(showControlText);
        bodyTextPanel.setEllipseStyle(2);
        bodyTextPanel.setNeedClipboard(needClipboard);
    }
}
