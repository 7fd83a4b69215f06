/*
 * Keeps the CA configuration as one JSON string in private SharedPreferences named "CAS".
 * getCaConfigs parses whatever is stored. setCaConfigs merges a new config into the stored one
 * before writing it back asynchronously with apply.
 */
package com.syvero.toon.imageloader.certificate;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;

public class NetworkSP {

    private static final String CA_CONFIGS = "CaConfigs";
    private static final SharedPreferences SP = TAppManager.getContext().getSharedPreferences("CAS", Context.MODE_PRIVATE);

    public static TNPGetAppConfigsOut getCaConfigs(){
        String json = SP.getString(CA_CONFIGS, "");
        return JsonConversionUtil.fromJson(json, TNPGetAppConfigsOut.class);
    }

    public static void setCaConfigs(TNPGetAppConfigsOut out){
        if(out!=null){
            TNPGetAppConfigsOut save = out;
            // When a config is already stored, that one is kept and updated. Its version is always
            // replaced, but its keys and config are replaced only when the new values are
            // non-null, so a partial update keeps the older maps. A null argument writes nothing.
            TNPGetAppConfigsOut old = getCaConfigs();
            if(old!=null){
                save = old;
                old.setVersion(out.getVersion());
                if (out.getCAKeys() != null) old.setCaKeys(out.getCAKeys());
                if (out.getCaConfig() != null)  old.setCaConfig(out.getCaConfig());
            }

            SP.edit().putString(CA_CONFIGS, JsonConversionUtil.toJson(save)).apply();
        }
    }
}
