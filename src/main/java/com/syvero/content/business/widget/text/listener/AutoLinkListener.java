/*
 * The callback an AutoLinkSpan invokes on click, passing the clicked view and the matched item.
 */
package com.syvero.content.business.widget.text.listener;

import android.view.View;

import com.syvero.content.business.widget.text.AutoLinkItem;

public interface AutoLinkListener {

    public void onClick(View view, AutoLinkItem autoLinkItem);

}
