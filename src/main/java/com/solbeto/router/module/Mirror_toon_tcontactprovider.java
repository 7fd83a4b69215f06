/*
 * Builds a reflective route table over one TContactProvider instance. For each of six routes it
 * records the Method, the comma-separated parameter names and their type names under _METHOD,
 * _AGRS and _TYPES keys. invoke forwards the route and the caller's ParamsWrapper, along with that
 * provider and the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.syvero.tcontact.provider.TContactProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tcontactprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_tcontactprovider() throws Exception {
        this.original = TContactProvider.class.newInstance();
        this.mapping = new HashMap();
        // The parameter is looked up as android.content.Context, a supertype of Activity, so the
        // reflected method accepts any Context instance.
        this.mapping.put("/opencontactmainactivity_METHOD", this.original.getClass().getMethod("openContactMainActivity", new Class[]{Context.class}));
        this.mapping.put("/opencontactmainactivity_AGRS", "context");
        this.mapping.put("/opencontactmainactivity_TYPES", "android.content.Context");
        // Zero-parameter routes still store all three keys, with empty strings for the names and
        // types.
        this.mapping.put("/startcontacttask_METHOD", this.original.getClass().getMethod("startContactTask", new Class[]{}));
        this.mapping.put("/startcontacttask_AGRS", "");
        this.mapping.put("/startcontacttask_TYPES", "");
        this.mapping.put("/getsearchstaff_METHOD", this.original.getClass().getMethod("getSearchStaff", new Class[]{String.class}));
        this.mapping.put("/getsearchstaff_AGRS", "searchKey");
        this.mapping.put("/getsearchstaff_TYPES", "java.lang.String");
        this.mapping.put("/getsearchorgdata_METHOD", this.original.getClass().getMethod("getSearchOrgData", new Class[]{String.class, VPromise.class}));
        this.mapping.put("/getsearchorgdata_AGRS", "searchKey,promise");
        this.mapping.put("/getsearchorgdata_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        this.mapping.put("/selectorgstaff_METHOD", this.original.getClass().getMethod("selectOrgStaff", new Class[]{Context.class, String.class, String.class, VPromise.class}));
        // The name recorded in _AGRS is activity, although the declared type in the Class array
        // and in _TYPES is Context; names and types are recorded independently of each other.
        this.mapping.put("/selectorgstaff_AGRS", "activity,argId,showTitle,promise");
        this.mapping.put("/selectorgstaff_TYPES", "android.content.Context,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        this.mapping.put("/getorglist_METHOD", this.original.getClass().getMethod("getOrgList", new Class[]{VPromise.class}));
        this.mapping.put("/getorglist_AGRS", "promise");
        this.mapping.put("/getorglist_TYPES", "com.solbeto.router.VPromise");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
