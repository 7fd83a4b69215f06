/*
 * Loads search-type lists and hint text from JSON files in the app's assets. Each lookup tries a
 * custom file under tsearch_configs first and falls back to a bundled default. Every public method
 * reads a file through getJson and parses it with TSearchJsonUtil. The two list configs then pick
 * the scene_my or scene_dynamic list by the scene argument. Capability and recommend files share
 * the SearchCapabilityVo shape and the same selection logic, and nothing is cached, so every call
 * reads the asset files again.
 */
package com.syvero.search.base.configs;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.syvero.search.bean.SearchCapabilityVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.util.TSearchJsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class SearchCapabilityConfigs {
    private static final String SEARCH_CAPABILITY_DEFAULT ="search_capability_default.json";//默认搜索配置
    private static final String SEARCH_CAPABILITY_CUSTOM = "tsearch_configs/search_capability_custom.json";//自定义搜索配置路径
    private static final String SEARCH_HINT_DEFAULT = "search_hint_default.json";//默认搜索提示配置
    private static final String SEARCH_HINT_CUSTOM = "tsearch_configs/search_hint_custom.json";//自定义搜索提示配置路径
    private static final String SEARCH_RECOMMEND_DEFAULT = "search_recommend_default.json";//默认搜索推荐配置
    private static final String SEARCH_RECOMMEND_CUSTOM = "tsearch_configs/search_recommend_custom.json";//自定义搜索推荐配置路径
    /**
     * 优先加载自定义搜索配置
     * @param context
     * @return
     */
    public List<SearchTypeVo> getSearchCapabilityConfigs(Context context, String scene) {
        // A null or empty custom result sends the lookup to the default file; if the default also
        // yields nothing, null is returned to the caller.
        List<SearchTypeVo> searchTypeList = getCustomSearchCapability(context, scene);
        if (searchTypeList == null || searchTypeList.isEmpty())
            searchTypeList = getDefaultSearchCapability(context, scene);
        return searchTypeList;
    }

    private List<SearchTypeVo> getDefaultSearchCapability(Context context, String scene) {
        String searchCapabilityJson = getJson(context, SEARCH_CAPABILITY_DEFAULT);
        return getSearchCapability(scene, searchCapabilityJson);
    }

    private List<SearchTypeVo> getCustomSearchCapability(Context context, String scene) {
        String searchCapabilityJson = getJson(context,SEARCH_CAPABILITY_CUSTOM);
        return getSearchCapability(scene, searchCapabilityJson);
    }

    /**
     * Returns null when the JSON did not parse to an object or when scene matches neither SCENE_MY
     * nor SCENE_DYNAMIC; otherwise the list comes straight from the matching getter.
     */
    private List<SearchTypeVo> getSearchCapability(String scene, String searchCapabilityConfigs) {
        SearchCapabilityVo searchCapabilityVo = TSearchJsonUtil.fromJson(searchCapabilityConfigs, SearchCapabilityVo.class);
        List<SearchTypeVo> searchTypeList=null;
        if (searchCapabilityVo!=null){
            // TextUtils.equals treats two nulls as equal, but both scene constants are non-null,
            // so a null scene matches neither branch.
            if (TextUtils.equals(SearchConfigs.SCENE_MY, scene)) {
                searchTypeList = searchCapabilityVo.getSceneMy();
            }else if (TextUtils.equals(SearchConfigs.SCENE_DYNAMIC, scene)){
                searchTypeList = searchCapabilityVo.getSceneDynamic();
            }
        }
        return searchTypeList;
    }

    /**
     * 优先加载自定义搜索推荐配置
     * @param context
     * @return
     */
    public List<SearchTypeVo> getSearchRecommendConfigs(Context context, String scene) {
        List<SearchTypeVo> searchRecommendList = getCustomSearchRecommend(context, scene);
        if (searchRecommendList == null || searchRecommendList.isEmpty())
            searchRecommendList = getDefaultSearchRecommend(context, scene);
        return searchRecommendList;
    }

    private List<SearchTypeVo> getDefaultSearchRecommend(Context context, String scene) {
        String searchRecommendJson = getJson(context, SEARCH_RECOMMEND_DEFAULT);
        return getSearchRecommend(scene, searchRecommendJson);
    }

    private List<SearchTypeVo> getCustomSearchRecommend(Context context, String scene) {
        String searchRecommendJson = getJson(context, SEARCH_RECOMMEND_CUSTOM);
        return getSearchRecommend(scene, searchRecommendJson);
    }

    private List<SearchTypeVo> getSearchRecommend(String scene, String searchRecommendConfigs) {
        // Recommend files are parsed into the same SearchCapabilityVo type as capability files, so
        // they must use the same scene-keyed layout.
        SearchCapabilityVo searchCapabilityVo = TSearchJsonUtil.fromJson(searchRecommendConfigs, SearchCapabilityVo.class);
        List<SearchTypeVo> searchRecommendList=null;
        if (searchCapabilityVo!=null){
            if (TextUtils.equals(SearchConfigs.SCENE_MY, scene)) {
                searchRecommendList = searchCapabilityVo.getSceneMy();
            }else if (TextUtils.equals(SearchConfigs.SCENE_DYNAMIC, scene)){
                searchRecommendList = searchCapabilityVo.getSceneDynamic();
            }
        }
        return searchRecommendList;
    }

    /**
     * 优先加载自定义搜索提示
     * @param context
     * @return
     */
    public Map<String, String> getHintConfigs(Context context) {
        Map<String, String> hintMap;
        String hintCustomJson = getJson(context, SEARCH_HINT_CUSTOM);
        hintMap = TSearchJsonUtil.fromJsonMap(hintCustomJson);
        // Unlike the list configs, the fallback here is taken only on null, so if fromJsonMap
        // returns an empty map for the custom file, that empty map is kept rather than the
        // defaults.
        if (hintMap == null) {
            String hintDefaultJson = getJson(context, SEARCH_HINT_DEFAULT);
            hintMap = TSearchJsonUtil.fromJsonMap(hintDefaultJson);
        }
        return hintMap;
    }

    private String getJson(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        String json = null;
        try {
            // assetManager.open throws IOException for a missing asset, which lands in the catch
            // and leaves json null; the reader decodes with the platform default charset.
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them;
                // JSON still parses as long as no string value is split across lines.
                stringBuilder.append(line);
            }
            json = stringBuilder.toString();
        } catch (IOException e) {
            // 文件不存在或读取失败时返回null
        } finally {
            // Closing the outer reader also closes the asset stream; bf stays null if open failed,
            // in which case there is nothing to close.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }
}
