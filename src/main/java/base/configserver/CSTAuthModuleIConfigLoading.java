/*
 * Contract for a loading indicator that is shown with a cancel flag, a message and extras, and
 * later dismissed.
 */
package base.configserver;

import java.util.Map;

/**
 * loading的接口
 */

public interface CSTAuthModuleIConfigLoading {
    void showLoading(boolean cancelable, String message, Map<String, Object> extras);

    void dismissLoading();
}
