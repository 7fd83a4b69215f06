/*
 * Holds two lists of SearchTypeVo, one under scene_dynamic and one under scene_my; the camel-case
 * accessors read and write those snake_case fields directly.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索功能实体类
 */
public class SearchCapabilityVo implements Serializable{
    /**
     * Both lists are null until set, so callers must check before iterating.
     */
    private List<SearchTypeVo> scene_dynamic;
    private List<SearchTypeVo> scene_my;

    public List<SearchTypeVo> getSceneDynamic() {
        return scene_dynamic;
    }

    public void setSceneDynamic(List<SearchTypeVo> scene_dynamic) {
        this.scene_dynamic = scene_dynamic;
    }

    public List<SearchTypeVo> getSceneMy() {
        return scene_my;
    }

    public void setSceneMy(List<SearchTypeVo> scene_my) {
        this.scene_my = scene_my;
    }
}
