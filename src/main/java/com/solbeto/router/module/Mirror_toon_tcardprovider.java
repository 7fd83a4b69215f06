/*
 * Gives the router reflective access to one TCardProvider instance, whose methods take Activity,
 * long, int, boolean, String, List and VPromise parameters. The constructor creates the provider
 * and, for each route, records the reflected Method and the comma-separated names and type names
 * of its parameters under keys ending in _METHOD, _AGRS and _TYPES. invoke passes a route, the
 * caller's ParamsWrapper, the provider and the table to ModuleDelegater. The table is written only
 * in the constructor, so the set of routes is fixed once construction finishes.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.provider.TCardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

public final class Mirror_toon_tcardprovider implements IMirror {
    /**
     * One provider instance per mirror, so every route of this mirror acts on the same object and
     * shares any state that object holds.
     */
    private final Object original;
    /**
     * Raw HashMap holding two kinds of value: java.lang.reflect.Method objects under _METHOD keys
     * and plain strings under _AGRS and _TYPES keys.
     */
    private final HashMap mapping;

    public Mirror_toon_tcardprovider() throws Exception {
        // Class.newInstance passes on any exception from the provider's no-argument constructor,
        // and the throws clause carries it out to whoever builds this mirror.
        this.original = TCardProvider.class.newInstance();
        this.mapping = new HashMap();
        // Integer.TYPE is the primitive int class, so requestCode is matched as int, which the
        // _TYPES entry writes as "int".
        this.mapping.put("/opencreatecard_METHOD", this.original.getClass().getMethod("openCreateCardActivity", new Class[]{Activity.class, String.class, Integer.TYPE}));
        this.mapping.put("/opencreatecard_AGRS", "activity,mTmail,requestCode");
        this.mapping.put("/opencreatecard_TYPES", "android.app.Activity,java.lang.String,int");
        this.mapping.put("/opensettingimage_METHOD", this.original.getClass().getMethod("openSettingImage", new Class[]{Activity.class, SettingImageBean.class, Integer.TYPE}));
        this.mapping.put("/opensettingimage_AGRS", "activity,bean,requestCode");
        this.mapping.put("/opensettingimage_TYPES", "android.app.Activity,com.syvero.tcard.bean.SettingImageBean,int");
        // Six-parameter lookup in which the Class array, the six names in _AGRS and the six types
        // in _TYPES share one order; for example, position three is cardId, Long.TYPE and "long".
        this.mapping.put("/openqractivity_METHOD", this.original.getClass().getMethod("openQRActivity", new Class[]{Activity.class, String.class, Long.TYPE, String.class, String.class, Integer.TYPE}));
        this.mapping.put("/openqractivity_AGRS", "activity,tcardUrl,cardId,userDomain,cardType,requstCode");
        this.mapping.put("/openqractivity_TYPES", "android.app.Activity,java.lang.String,long,java.lang.String,java.lang.String,int");
        this.mapping.put("/opencardmanageractivity_METHOD", this.original.getClass().getMethod("openCardManagerActivity", new Class[]{Activity.class}));
        this.mapping.put("/opencardmanageractivity_AGRS", "activity");
        this.mapping.put("/opencardmanageractivity_TYPES", "android.app.Activity");
        this.mapping.put("/opencardholderactivity_METHOD", this.original.getClass().getMethod("openCardHolderActivity", new Class[]{Activity.class, Integer.TYPE}));
        this.mapping.put("/opencardholderactivity_AGRS", "activity,resultCode");
        this.mapping.put("/opencardholderactivity_TYPES", "android.app.Activity,int");
        this.mapping.put("/registerbind_METHOD", this.original.getClass().getMethod("registerBind", new Class[]{String.class, String.class}));
        this.mapping.put("/registerbind_AGRS", "userId,userToken");
        this.mapping.put("/registerbind_TYPES", "java.lang.String,java.lang.String");
        // VPromise is matched as a declared parameter type like any other, so it appears both in
        // the Class array and as "promise" in _AGRS.
        this.mapping.put("/uploadfile_METHOD", this.original.getClass().getMethod("uploadFile", new Class[]{String.class, VPromise.class}));
        this.mapping.put("/uploadfile_AGRS", "path,promise");
        this.mapping.put("/uploadfile_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // The route key /gettcardinfo also appears in the TCardDBProvider mirror with a
        // one-argument long signature; here it resolves to getTCardInfo(long, String) because each
        // mirror holds its own private table.
        this.mapping.put("/gettcardinfo_METHOD", this.original.getClass().getMethod("getTCardInfo", new Class[]{Long.TYPE, String.class}));
        this.mapping.put("/gettcardinfo_AGRS", "cardId,userDomain");
        this.mapping.put("/gettcardinfo_TYPES", "long,java.lang.String");
        this.mapping.put("/getvcardinfo_METHOD", this.original.getClass().getMethod("getVCardInfo", new Class[]{}));
        this.mapping.put("/getvcardinfo_AGRS", "");
        this.mapping.put("/getvcardinfo_TYPES", "");
        this.mapping.put("/loadallmycard_METHOD", this.original.getClass().getMethod("loadAllMyCard", new Class[]{VPromise.class}));
        this.mapping.put("/loadallmycard_AGRS", "promise");
        this.mapping.put("/loadallmycard_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/getcardlistbytmail_METHOD", this.original.getClass().getMethod("getCardListByTmail", new Class[]{String.class, VPromise.class}));
        this.mapping.put("/getcardlistbytmail_AGRS", "tmail,promise");
        this.mapping.put("/getcardlistbytmail_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        this.mapping.put("/loadlistvcardconfig_METHOD", this.original.getClass().getMethod("loadListVCardConfig", new Class[]{VPromise.class}));
        this.mapping.put("/loadlistvcardconfig_AGRS", "promise");
        this.mapping.put("/loadlistvcardconfig_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/addtag_METHOD", this.original.getClass().getMethod("addTag", new Class[]{Long.TYPE}));
        this.mapping.put("/addtag_AGRS", "cardId");
        this.mapping.put("/addtag_TYPES", "long");
        this.mapping.put("/deletetag_METHOD", this.original.getClass().getMethod("deleteTag", new Class[]{Long.TYPE}));
        this.mapping.put("/deletetag_AGRS", "cardId");
        this.mapping.put("/deletetag_TYPES", "long");
        this.mapping.put("/isalreadytag_METHOD", this.original.getClass().getMethod("isAlreadyTag", new Class[]{Long.TYPE}));
        this.mapping.put("/isalreadytag_AGRS", "cardId");
        this.mapping.put("/isalreadytag_TYPES", "long");
        this.mapping.put("/setdefaultcard_METHOD", this.original.getClass().getMethod("setDefaultCard", new Class[]{Long.TYPE, String.class, VPromise.class}));
        this.mapping.put("/setdefaultcard_AGRS", "cardId,tmail,promise");
        this.mapping.put("/setdefaultcard_TYPES", "long,java.lang.String,com.solbeto.router.VPromise");
        // getMethod sees only the erased parameter type List, while _TYPES records
        // java.util.List<java.lang.String>. That string is therefore the only place the element
        // type is written down, and it differs from List.class.getName(), which is
        // "java.util.List".
        this.mapping.put("/getdefaultcardoftmail_METHOD", this.original.getClass().getMethod("getDefaultCardOfTmail", new Class[]{List.class, VPromise.class}));
        this.mapping.put("/getdefaultcardoftmail_AGRS", "tmails,promise");
        this.mapping.put("/getdefaultcardoftmail_TYPES", "java.util.List<java.lang.String>,com.solbeto.router.VPromise");
        // Seven parameters, including two consecutive int positions: isRemark and requestCode both
        // map to Integer.TYPE and "int", while isfriend maps to Boolean.TYPE and "boolean".
        this.mapping.put("/opencardeditinfoactivity_METHOD", this.original.getClass().getMethod("openCardEditInfoActivity", new Class[]{Activity.class, Long.TYPE, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class}));
        this.mapping.put("/opencardeditinfoactivity_AGRS", "activity,cardId,vcardInfoJson,isfriend,isRemark,requestCode,promiseTag");
        this.mapping.put("/opencardeditinfoactivity_TYPES", "android.app.Activity,long,java.lang.String,boolean,int,int,java.lang.String");
        // Separate route and method from opencardeditinfoactivity, with five parameters that take
        // vcardUrl and have no remark flag or promise tag, so the two routes cannot share one
        // triple.
        this.mapping.put("/opencardeditinfoactivity1_METHOD", this.original.getClass().getMethod("openCardEditInfoActivity1", new Class[]{Activity.class, Long.TYPE, String.class, Boolean.TYPE, Integer.TYPE}));
        this.mapping.put("/opencardeditinfoactivity1_AGRS", "activity,cardId,vcardUrl,isfriend,requestCode");
        this.mapping.put("/opencardeditinfoactivity1_TYPES", "android.app.Activity,long,java.lang.String,boolean,int");
        // cardType is an int here but a String in openQRActivity, so the same argument name
        // carries different types across routes.
        this.mapping.put("/deletecard_METHOD", this.original.getClass().getMethod("deleteCard", new Class[]{Long.TYPE, Integer.TYPE, VPromise.class}));
        this.mapping.put("/deletecard_AGRS", "cardId,cardType,promise");
        this.mapping.put("/deletecard_TYPES", "long,int,com.solbeto.router.VPromise");
        this.mapping.put("/getremarkbyid_METHOD", this.original.getClass().getMethod("getRemarkById", new Class[]{Long.TYPE}));
        this.mapping.put("/getremarkbyid_AGRS", "cardId");
        this.mapping.put("/getremarkbyid_TYPES", "long");
        this.mapping.put("/getcardinfobyid_METHOD", this.original.getClass().getMethod("getCardInfoById", new Class[]{Long.TYPE, VPromise.class}));
        this.mapping.put("/getcardinfobyid_AGRS", "cardId,promise");
        this.mapping.put("/getcardinfobyid_TYPES", "long,com.solbeto.router.VPromise");
        this.mapping.put("/loadaccountcards_METHOD", this.original.getClass().getMethod("loadAccountCards", new Class[]{VPromise.class}));
        this.mapping.put("/loadaccountcards_AGRS", "promise");
        this.mapping.put("/loadaccountcards_TYPES", "com.solbeto.router.VPromise");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
