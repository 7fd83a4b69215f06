package syvero.com.appui.util.event.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 保存数据的type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Type {

    // session
    int SESSION = 0;

    // sharedPreference
    int SP = 1;

    // 数据库
    int DB = 2;

    // SD卡
    int SDCARD = 3;
}
