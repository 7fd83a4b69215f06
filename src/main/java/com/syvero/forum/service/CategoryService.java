/*
 * Gives forum code one shared CategoryService whose methods read and write the category tables.
 * Each method passes straight to the CategoryDBMgr singleton, fetched anew on every call.
 */
package com.syvero.forum.service;

import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;

import java.util.List;

/**
 * The forum categories kept in the local category tables (CategoryDBMgr).
 */
public class CategoryService {
    /**
     * Created eagerly when the class loads, so getCategoryService always returns this same
     * instance.
     */
    private static final CategoryService sInstance = new CategoryService();

    public static CategoryService getCategoryService() {
        return sInstance;
    }

    public void clearCategorys() {
        CategoryDBMgr.getInstance().clear();
    }

    public void addOrUpdateCategoryClassify(List<TNPSpreadCategory> list) {
        CategoryDBMgr.getInstance().addOrUpdateCategoryClassify(list);
    }

    public List<TNPSpreadCategory> getCategorysByType(String type) {
        return CategoryDBMgr.getInstance().findCategoryByType(type);
    }

    /**
     * Asks a different CategoryDBMgr query than getCategorysByType, although both take only the
     * type.
     */
    public List<TNPSpreadCategory> getCategoryClassifiesByType(String type) {
        return CategoryDBMgr.getInstance().findCategoryClassifyByType(type);
    }

    public List<TNPSpreadSubCategory> getCategorySubsByIdAndType(String categoryId, String type) {
        // Sub-categories are looked up by both the category id and the type.
        return CategoryDBMgr.getInstance().findCategorySubsByIdAndType(categoryId, type);
    }
}
