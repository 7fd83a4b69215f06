/*
 * Shared static login data; null until assigned, read by getBackupsFilePath.
 */
package com.syvero.phoenix.basic.constants;

import com.syvero.phoenix.business.bean.LoginDataBean;

public class MainConfig {

    public static LoginDataBean loginDataBean;
}
