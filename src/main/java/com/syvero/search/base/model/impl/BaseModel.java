/*
 * Base for search models that runs the network search request and hands out lazily created
 * local-data models. doNetSearch builds the query map and adds a signed secret from encrypt32. It
 * then issues a GET through RequestUtils against the gateway host and the data-search path,
 * returning an rx Observable. The four local models are each created on the first getter call from
 * the context given to the constructor and reused for the life of this instance.
 */
package com.syvero.search.base.model.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.search.base.configs.SearchApiConfigs;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.model.TCardLocalModel;
import com.syvero.search.model.TChatLogModel;
import com.syvero.search.model.TGroupChatModel;
import com.syvero.search.model.TMailLocalModel;
import com.syvero.search.util.RequestUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public abstract class BaseModel extends MvpBaseModel {
    private Context context;
    private TGroupChatModel groupChatModel;
    private TMailLocalModel tMailLocalModel;
    private TCardLocalModel tCardLocalModel;
    private TChatLogModel chatLogModel;

    public BaseModel(Context context) {
        this.context = context;
    }

    /**
     * 搜索数据
     * @param type 请求type
     * @param keyword 关键字
     * @param page 当前页
     * @param pageSize 请求个数
     * @param fromType 附加请求参数
     * @return TNetSearchVo 搜索结果
     */
    public Observable<TNetSearchVo> doNetSearch(String type, String keyword,  int page,
                                                int pageSize, Map<String, String> fromType) {
        // Requests beyond the result cap are answered with an empty TNetSearchVo without touching
        // the network; e.g. page 5 with pageSize 20 gives 100, which is still allowed, while page
        // 6 gives 120 and stops here.
        if (page*pageSize> SearchConfigs.MAX_SHOW_RESULT_SIZE){//网络搜索限制不能超过最大限制
            return Observable.just(new TNetSearchVo());
        }

        if (fromType == null) {
            fromType = new HashMap<>();
        }

        // These puts write into the caller's map when one is passed, so its searchType, keyword,
        // page, pageSize and secret entries are overwritten.
        fromType.put("searchType", type);
        fromType.put("keyword", keyword);
        fromType.put("page", String.valueOf(page));
        fromType.put("pageSize", String.valueOf(pageSize));
        // The secret signs only the keyword string, not the other parameters; if encrypt32 fails,
        // the entry holds null.
        fromType.put("secret", encrypt32("keyword=" + keyword));
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Accept-Encoding","gzip");
        // The anonymous TypeToken subclass captures TNetSearchVo as a reflective Type so the
        // response can be converted into that class.
        return RequestUtils.requestGet(SearchApiConfigs.SEARCH_KEY_ROUTER_DOMAIN, SearchApiConfigs.URL_DATA_SEARCH, fromType, headerParams, new TypeToken<TNetSearchVo>() {
        }.getType());
    }

    /**
     * All four getters share one pattern: create the model on the first call using the stored
     * context, then return the same instance.
     */
    protected TGroupChatModel getGroupChatModel() {
        if (groupChatModel == null) {
            groupChatModel = new TGroupChatModel(context);
        }
        return groupChatModel;
    }

    protected TMailLocalModel getTMailLocalModel() {
        if (tMailLocalModel == null) {
            tMailLocalModel = new TMailLocalModel(context);
        }
        return tMailLocalModel;
    }

    public TCardLocalModel getTCardLocalModel() {
        if (tCardLocalModel == null) {
            tCardLocalModel = new TCardLocalModel(context);
        }
        return tCardLocalModel;
    }

    protected TChatLogModel getChatLogModel() {
        if (chatLogModel == null) {
            chatLogModel = new TChatLogModel(context);
        }
        return chatLogModel;
    }

    /**
     * 生产验证MD5验证码
     *
     * @param params
     * @return
     */
    protected String encrypt32(String params) {
        String pwd = null;
        try {
            // Create MD5 Hash　
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes of params; getBytes with a charset name can throw, which the
            // broad catch below also covers.
            byte byteData[] = digest.digest(params.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255, and values under 16 get a
                // leading zero, so byte 0x0a becomes "0a" and the digest is always 32 hex
                // characters.
                int iValue = ((int) byteData[i]) & 0xff;
                if (iValue < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(iValue));
            }
            String md5 = sb.toString();
            // The result is the hash, a "$" and the current time in milliseconds, so two calls
            // with the same input give different strings.
            pwd = md5 + "$" + System.currentTimeMillis();
        } catch (Exception e) {
            // 生成失败时返回null
        }
        return pwd;
    }
}
