/*
 * Called on logout to tear down the card module's stored data. It calls destroy on five database
 * manager singletons in a fixed order and always returns true.
 */
package com.syvero.tcard.provider;

import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.TCardTagDBMgr;
import com.syvero.tcard.model.ToonCardDBMgr;
import com.syvero.tcard.model.VCardConfigDBMgr;
import com.syvero.tcard.model.VersionDBMgr;

public class TCardConfigUnregister {

    /**
     * 退出登录删除数据库的方法
     *
     * @return 是否成功
     */
    public boolean clearCache() {
        //tcard数据库
        TCardInfoDBMgr.getInstance().destroy();
        //默认、次页卡
        ToonCardDBMgr.getInstance().destroy();
        //动态参数
        VCardConfigDBMgr.getInstance().destroy();
        //版本
        VersionDBMgr.getInstance().destroy();
        //标签版本
        TCardTagDBMgr.getInstance().destroy();
        return true;
    }
}
