/*
 * Sends the desktop skin request to the skin server as a GET through the shared string-request
 * service, parses the payload into TNPGetDesktopSkinOutput, and keeps the response meta beside it
 * so SkinModel can check the result code.
 */
package com.syvero.tskin.model;

import android.support.v4.util.Pair;

import com.syvero.tdns.HttpDns;
import com.syvero.tskin.bean.TNPGetDesktopSkinInput;
import com.syvero.tskin.bean.TNPGetDesktopSkinOutput;
import com.syvero.tskin.network.ToonService;
import com.syvero.tskin.network.response.MetaBean;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * The server address is resolved once, when the class is loaded, to the first IP that HttpDns
 * returns for the skin host, and every request reuses it.
 */
public class TNPSkinService {
    //皮肤工厂server地址
    private static final String TSKIN_FACTORY_DOMAIN = HttpDns.firstIp("api.skin.example");

    public static Observable<Pair<MetaBean, TNPGetDesktopSkinOutput>> getDesktopSkin(TNPGetDesktopSkinInput inputForm) {
        return ToonService.getInstance().addGetStringRequest(TSKIN_FACTORY_DOMAIN,
                "/user/v2/getDesktopSkin", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetDesktopSkinOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetDesktopSkinOutput> call(Pair<MetaBean, Object> data) {
                        // The raw payload is read with toString() and parsed as JSON; the meta is
                        // passed through unchanged for SkinModel to check.
                        TNPGetDesktopSkinOutput result = JsonConversionUtil.fromJson(data.second.toString(), TNPGetDesktopSkinOutput.class);
                        return new Pair<>(data.first, result);
                    }
                });
    }
}
