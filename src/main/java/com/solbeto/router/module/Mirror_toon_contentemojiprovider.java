/*
 * Exposes two emoji lookups from a ContentEmojiProvider by path. The constructor builds one
 * provider instance and a map of Method, parameter names and parameter types per path, and invoke
 * passes both to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.content.business.emoji.ContentEmojiProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_contentemojiprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_contentemojiprovider() throws Exception {
        original = ContentEmojiProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        // getEmojiRes takes one String named key. getDefaultEmoji takes none, so its companion
        // strings are empty.
        mapping.put("/getemojires_METHOD", original.getClass().getMethod("getEmojiRes", java.lang.String.class));
        mapping.put("/getemojires_AGRS", "key");
        mapping.put("/getemojires_TYPES", "java.lang.String");
        mapping.put("/getdefaultemoji_METHOD", original.getClass().getMethod("getDefaultEmoji"));
        mapping.put("/getdefaultemoji_AGRS", "");
        mapping.put("/getdefaultemoji_TYPES", "");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
