/*
 * Routes string commands to one TCardDBProvider instance through reflection. For each route the
 * constructor stores three entries in mapping: the reflected Method under the _METHOD key, the
 * comma-separated argument names under _AGRS and the matching type names under _TYPES. invoke
 * passes the route, the caller's ParamsWrapper, the provider and the whole table to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.tcard.provider.TCardDBProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tcarddbprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_tcarddbprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor, and whatever that
        // constructor throws leaves this one too, so no mirror is built.
        this.original = TCardDBProvider.class.newInstance();
        this.mapping = new HashMap();
        // An empty Class array selects the public no-argument overload; if no such method exists,
        // getMethod throws NoSuchMethodException out of the constructor.
        this.mapping.put("/inittcarddb_METHOD", this.original.getClass().getMethod("initTCardDB", new Class[]{}));
        this.mapping.put("/inittcarddb_AGRS", "");
        this.mapping.put("/inittcarddb_TYPES", "");
        this.mapping.put("/getallmycards_METHOD", this.original.getClass().getMethod("getAllMyCards", new Class[]{}));
        this.mapping.put("/getallmycards_AGRS", "");
        this.mapping.put("/getallmycards_TYPES", "");
        this.mapping.put("/getallmycardsforlocal_METHOD", this.original.getClass().getMethod("getAllMyCardsForLocal", new Class[]{}));
        this.mapping.put("/getallmycardsforlocal_AGRS", "");
        this.mapping.put("/getallmycardsforlocal_TYPES", "");
        // Long.TYPE is the primitive long class, so this matches a long parameter and not a boxed
        // Long, in step with the "long" entry in _TYPES.
        this.mapping.put("/getmycard_METHOD", this.original.getClass().getMethod("getMyCard", new Class[]{Long.TYPE}));
        this.mapping.put("/getmycard_AGRS", "cardId");
        this.mapping.put("/getmycard_TYPES", "long");
        this.mapping.put("/ismycard_METHOD", this.original.getClass().getMethod("isMyCard", new Class[]{Long.TYPE}));
        this.mapping.put("/ismycard_AGRS", "cardId");
        this.mapping.put("/ismycard_TYPES", "long");
        this.mapping.put("/gettcardinfo_METHOD", this.original.getClass().getMethod("getTCardInfo", new Class[]{Long.TYPE}));
        this.mapping.put("/gettcardinfo_AGRS", "cardId");
        this.mapping.put("/gettcardinfo_TYPES", "long");
        this.mapping.put("/gettcardinfobytcardurl_METHOD", this.original.getClass().getMethod("getMyTCardInfo", new Class[]{Long.TYPE}));
        this.mapping.put("/gettcardinfobytcardurl_AGRS", "cardId");
        this.mapping.put("/gettcardinfobytcardurl_TYPES", "long");
        this.mapping.put("/getaccountcardbytcardurl_METHOD", this.original.getClass().getMethod("getAccountCardByTcardUrl", new Class[]{Long.TYPE}));
        this.mapping.put("/getaccountcardbytcardurl_AGRS", "cardId");
        this.mapping.put("/getaccountcardbytcardurl_TYPES", "long");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
