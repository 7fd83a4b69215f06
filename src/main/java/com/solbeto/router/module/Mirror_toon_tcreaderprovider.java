/*
 * Maps three routes onto methods of one TcreaderProvider instance through reflection, storing each
 * Method with its parameter names and type names. It forwards calls to ModuleDelegater together
 * with that instance and the table.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.tcreader.provider.TcreaderProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tcreaderprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_tcreaderprovider() throws Exception {
        this.original = TcreaderProvider.class.newInstance();
        this.mapping = new HashMap();
        // resultCode is declared as Integer.TYPE, so it matches a primitive int parameter, written
        // as "int" in _TYPES.
        this.mapping.put("/opentcreaderforscan_METHOD", this.original.getClass().getMethod("openTcreaderForScan", new Class[]{Activity.class, String.class, Long.TYPE, Integer.TYPE}));
        this.mapping.put("/opentcreaderforscan_AGRS", "activity,scanResult,cardId,resultCode");
        this.mapping.put("/opentcreaderforscan_TYPES", "android.app.Activity,java.lang.String,long,int");
        this.mapping.put("/jumptomycollect_METHOD", this.original.getClass().getMethod("jumpToMyCollect", new Class[]{Activity.class, Integer.TYPE}));
        this.mapping.put("/jumptomycollect_AGRS", "activity,resultCode");
        this.mapping.put("/jumptomycollect_TYPES", "android.app.Activity,int");
        // Eight parameters, including two long positions, cardId then sCardId, with VPromise last;
        // the names in _AGRS and the entries in _TYPES follow the same order as this Class array.
        this.mapping.put("/openvcardreader_METHOD", this.original.getClass().getMethod("openVcardReader", new Class[]{Activity.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE, VPromise.class}));
        this.mapping.put("/openvcardreader_AGRS", "activity,vcardUrl,cardId,sCardId,myTmail,relation,resultCode,promise");
        this.mapping.put("/openvcardreader_TYPES", "android.app.Activity,java.lang.String,long,long,java.lang.String,java.lang.String,int,com.solbeto.router.VPromise");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
