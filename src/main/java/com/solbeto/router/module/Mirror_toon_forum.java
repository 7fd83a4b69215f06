/*
 * Makes three ContentForumProvider methods callable by path through a lookup table. One
 * ContentForumProvider is created in the constructor. Each method is registered under a lowercase
 * path with three entries: the reflected Method ('_METHOD'), the comma-separated parameter names
 * ('_AGRS') and the comma-separated parameter type names ('_TYPES'). invoke passes the path, the
 * parameters, that instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.provider.ContentForumProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forum implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_forum() throws Exception {
        // If newInstance or any getMethod below throws, the exception leaves the constructor and
        // no mirror is created.
        original = ContentForumProvider.class.newInstance();
        mapping = new HashMap();
        String forumMainMETHOD = "/forummain_METHOD";
        mapping.put(forumMainMETHOD, original.getClass().getMethod("forumMain", Activity.class, String.class, String.class));
        String forumMainAGRS = "/forummain_AGRS";
        String forumMainAGRSValue = "activity,forumId,groupNo";
        mapping.put(forumMainAGRS, forumMainAGRSValue);
        String forumMainTYPES = "/forummain_TYPES";
        String forumMainTypeValue = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put(forumMainTYPES, forumMainTypeValue);

        String qrForumMainMETHOD = "/qrforummain_METHOD";
        // Activity plus one String, stored under the name 'params'; the name and type lists each
        // hold two items in the same order as the Class arguments.
        mapping.put(qrForumMainMETHOD, original.getClass().getMethod("qrForumMain", Activity.class, String.class));
        String qrForumMainAGRS = "/qrforummain_AGRS";
        String qrForumMainAGRSValue = "activity,params";
        mapping.put(qrForumMainAGRS, qrForumMainAGRSValue);
        String qrForumMainTYPES = "/qrforummain_TYPES";
        String qrForumMainTypeValue = "android.app.Activity,java.lang.String";
        mapping.put(qrForumMainTYPES, qrForumMainTypeValue);

        String forumRelationMETHOD = "/forumrelation_METHOD";
        // pageIndex is a primitive int, so the lookup uses int.class and the type list says 'int'.
        mapping.put(forumRelationMETHOD, original.getClass().getMethod("forumRelation", Activity.class, int.class));
        String forumRelationAGRS = "/forumrelation_AGRS";
        String forumRelationAGRSValue = "activity,pageIndex";
        mapping.put(forumRelationAGRS, forumRelationAGRSValue);
        String forumRelationTYPES = "/forumrelation_TYPES";
        String forumRelationTypeValue = "android.app.Activity,int";
        mapping.put(forumRelationTYPES, forumRelationTypeValue);

    }

    /**
     * Passes everything to ModuleDelegater along with the single provider instance.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
