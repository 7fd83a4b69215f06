/*
 * Builds a reflective route table over one TCardLibraryProvider instance, using the same three
 * keys per route as the other mirrors in this package: the Method under _METHOD, the argument
 * names under _AGRS and the type names under _TYPES. Every entry is written in the constructor,
 * and the table is changed nowhere else in the class. invoke forwards each call, together with the
 * provider and the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.tcardlibrary.provider.TCardLibraryProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tcardlibraryprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;

    /**
     * A missing or renamed public method in TCardLibraryProvider makes the matching getMethod call
     * throw NoSuchMethodException, which this constructor declares and passes on.
     */
    public Mirror_toon_tcardlibraryprovider() throws Exception {
        this.original = TCardLibraryProvider.class.newInstance();
        this.mapping = new HashMap();
        // new Class[0] is the same empty parameter list as new Class[]{} and matches only a public
        // no-argument initTCardDB.
        this.mapping.put("/inittcarddb_METHOD", this.original.getClass().getMethod("initTCardDB", new Class[0]));
        this.mapping.put("/inittcarddb_AGRS", "");
        this.mapping.put("/inittcarddb_TYPES", "");
        this.mapping.put("/gettcardmapping_METHOD", this.original.getClass().getMethod("getTCardMapping", new Class[]{String.class}));
        this.mapping.put("/gettcardmapping_AGRS", "tcardUrl");
        this.mapping.put("/gettcardmapping_TYPES", "java.lang.String");
        this.mapping.put("/gettcardexchangetype_METHOD", this.original.getClass().getMethod("getTCardExchangeType", new Class[]{String.class}));
        this.mapping.put("/gettcardexchangetype_AGRS", "tcardUrl");
        this.mapping.put("/gettcardexchangetype_TYPES", "java.lang.String");
        this.mapping.put("/obtaintcardsummary_METHOD", this.original.getClass().getMethod("obtainTcardSummary", new Class[]{String.class}));
        this.mapping.put("/obtaintcardsummary_AGRS", "url");
        this.mapping.put("/obtaintcardsummary_TYPES", "java.lang.String");
        this.mapping.put("/parsetcard1_METHOD", this.original.getClass().getMethod("parseTcard1", new Class[]{String.class}));
        this.mapping.put("/parsetcard1_AGRS", "url");
        this.mapping.put("/parsetcard1_TYPES", "java.lang.String");
        this.mapping.put("/parsefriendjs_METHOD", this.original.getClass().getMethod("parseFriendJS", new Class[]{String.class}));
        this.mapping.put("/parsefriendjs_AGRS", "url");
        this.mapping.put("/parsefriendjs_TYPES", "java.lang.String");
        // Two-parameter lookup in the order String then long; _AGRS ("vcardUrl,cardId") and _TYPES
        // ("java.lang.String,long") list the same two parameters in that same order.
        this.mapping.put("/getvcardinfo_METHOD", this.original.getClass().getMethod("getVcardInfo", new Class[]{String.class, Long.TYPE}));
        this.mapping.put("/getvcardinfo_AGRS", "vcardUrl,cardId");
        this.mapping.put("/getvcardinfo_TYPES", "java.lang.String,long");
        this.mapping.put("/getvcardinfoofmap_METHOD", this.original.getClass().getMethod("getVcardInfoOfMap", new Class[]{String.class, Long.TYPE}));
        this.mapping.put("/getvcardinfoofmap_AGRS", "vcardUrl,cardId");
        this.mapping.put("/getvcardinfoofmap_TYPES", "java.lang.String,long");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
