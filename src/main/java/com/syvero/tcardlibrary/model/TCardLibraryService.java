/*
 * Issues GET requests through the shared ToonService client for card and template-library update
 * checks, then maps each raw response into a metadata pair whose payload is parsed from JSON into
 * CheckUpdateOutput. Both methods use the same mapping, so callers get one of three shapes. These
 * are meta plus parsed output, meta plus null output when the body is null, or a null pair when
 * the response is null or its body prints as an empty string.
 */
package com.syvero.tcardlibrary.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardlibrary.bean.CheckCardUpdateInput;
import com.syvero.tcardlibrary.bean.CheckUpdateOutput;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class TCardLibraryService {

    private static final String checkCardUpdate = "/checkCardUpdate";
    private static final String QUERY_DOMAIN = "api.cardservice.example";

    /**
     * 检查名片更新
     */
    public static Observable<Pair<MetaBean, CheckUpdateOutput>> checkCardUpdate(CheckCardUpdateInput checkCardUpdateInput) {
        return ToonService.getInstance().addGetStringRequest(QUERY_DOMAIN, checkCardUpdate, checkCardUpdateInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckUpdateOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckUpdateOutput> call(Pair<MetaBean, Object> response) {
                        Pair<MetaBean, CheckUpdateOutput> result = null;
                        // Parsing uses the body's toString, so any body type is accepted as long
                        // as its text is JSON for CheckUpdateOutput.
                        if (response != null && response.second != null && !TextUtils.isEmpty(response.second
                                .toString())) {
                            CheckUpdateOutput checkCardUpdateOutput = JsonConversionUtil.fromJson(response
                                    .second.toString(), CheckUpdateOutput.class);
                            result = new Pair<>(response.first, checkCardUpdateOutput);
                        } else if(response != null && response.second == null) {
                            result = new Pair<>(response.first, null);
                        }
                        return result;
                    }
                });
    }

    /*********************************************VCardService******************************************/

    /**
     * 获取名片模板库升级
     */
    public static Observable<Pair<MetaBean, CheckUpdateOutput>> checkVCardUpdate(String baseUrl) {
        // Removes every space, not just leading or trailing ones, so "a b/c" becomes "ab/c";
        // baseUrl must be non-null for this call.
        baseUrl =baseUrl.replace(" ", "");
        // The cleaned URL is passed whole as the path, with an empty domain and no input object.
        return ToonService.getInstance().addGetStringRequest("", baseUrl,null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckUpdateOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckUpdateOutput> call(Pair<MetaBean, Object> response) {
                        Pair<MetaBean, CheckUpdateOutput> result = null;
                        if (response != null && response.second != null && !TextUtils.isEmpty(response.second
                                .toString())) {
                            CheckUpdateOutput checkCardUpdateOutput = JsonConversionUtil.fromJson(response
                                    .second.toString(), CheckUpdateOutput.class);
                            result = new Pair<>(response.first, checkCardUpdateOutput);
                        } else if(response != null && response.second == null) {
                            result = new Pair<>(response.first, null);
                        }
                        return result;
                    }
                });
    }
}
