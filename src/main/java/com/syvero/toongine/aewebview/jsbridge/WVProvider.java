/*
 * Operations a web view's host supplies to the bridge code: toasts and loading indicators, hiding
 * a view, switching NFC, app info objects, title updates and access to the SpringView.
 */
package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.nativeapi.common.refreshView.widget.SpringView;

public interface WVProvider {

	void showToast(String title, String icon, int duration, Boolean mask);

	void showLoading(String title, Boolean mask);

	boolean hideView();

	void enableNFC(boolean isEnable);

	OpenPhxAppInfo getOpenAppInfo();

	ExtraOpenPhxAppInfo getExtraOpenPhxAppInfo();

	void setOnTitleChange(String title);

	SpringView getSpringView();
}
