/*
 * Opens the link create and edit screens on the linkProvider host of the toon scheme. Each method
 * copies its arguments into a map and calls one AndroidRouter path with no failure handler. Both
 * send the activity, feedId, OrgAdminEntity, source and requestCode under the same keys. They
 * differ in the key used for the scope and in the extra flags the edit path carries.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 链接设置模块
 */
public class LinkModuleRouter extends BaseForumModuleRouter {

    public final static String scheme = "toon";
    public final static String host = "linkProvider";

    /**
     * 创建一个链接
     * @param activity 功能支持方进行跳转传递的activity
     * @param source   来源，跳转回取值返回使用
     */
    private final static String path_openNewLink = "/openNewLink";
    public void openNewLink(Activity activity, String feedId,
                                    OrgAdminEntity adminsEntity,String source,int useScope,int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("entity", adminsEntity);
        map.put("source", source);
        // The scope goes under useScope here, while openEditLink sends it as userScope.
        map.put("useScope", useScope);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openNewLink, map).call();
    }

    /**
     * 编辑链接
     * @param feedId 当前feedId
     * @param entity 管理员返回的数据
     * @param requestCode 页面请求码
     * @param source 来源，主要防止调用方扩展界面
     */
    private final static String path_openEditLink = "/openEditLink";
    public void openEditLink(Activity activity, String feedId,
                                     OrgAdminEntity entity, int requestCode, String source, int userScope,boolean isAdd, TNPGetListRegisterAppOutput pi) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("entity", entity);
        map.put("requestCode", requestCode);
        map.put("source", source);
        map.put("userScope", userScope);
        // isAdd and pi are sent only on the edit path, and pi is passed as the
        // TNPGetListRegisterAppOutput object itself.
        map.put("isAdd", isAdd);
        map.put("pi", pi);
        AndroidRouter.open(scheme, host, path_openEditLink, map).call();
    }
}
