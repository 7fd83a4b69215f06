/*
 * showLoading receives cancelability, a message and a free-form parameter map; dismissLoading
 * hides what it showed.
 */
package com.syvero.tuser.common.base.view;

import java.util.Map;

/**
 * Contract for a loading view that the app configures in place of the built-in dialog.
 */
public interface IConfigLoading {
    void showLoading(boolean isCancelable, String message, Map<String, Object> map);

    void dismissLoading();
}
