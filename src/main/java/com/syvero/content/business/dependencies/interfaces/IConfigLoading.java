/*
 * Contract for a loading indicator that is shown with a color and an options map, then dismissed.
 */
package com.syvero.content.business.dependencies.interfaces;

import java.util.Map;

public interface IConfigLoading {
    void showLoading(boolean isNetData, String toonColor, Map<String, Object> loadingMap);

    void dismissLoading();

}
