/*
 * Maps integer view types to BaseViewHolder classes through a static registry filled when the
 * class is initialized. Callers look up a class by type, with unknown types falling back to
 * HomeTypeCDHolder, or take all registered classes at once. register can add or replace entries at
 * any time, and lookups see the change at once because all callers share the one map.
 */
package com.syvero.toonlib.business.homepageround.commonlib;

import com.syvero.toonlib.business.homepageround.base.BaseViewHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeAHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeBHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeCDHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeEHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeFHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeGHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeINewHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeJHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeKHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeMHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeNHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeOHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypePHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeQHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewHolderFactory {

    /**
     * Shared by every caller; one class per type key, and a later registration for the same key
     * replaces the earlier one.
     */
    private static HashMap<Integer, Class<? extends BaseViewHolder>> viewHolders = new HashMap<>();
    public static final int HOLDER_TYPEA = 1001;
    public static final int HOLDER_TYPEB = 1002;
    public static final int HOLDER_TYPECD = 10034;
    public static final int HOLDER_TYPEE = 1005;
    public static final int HOLDER_TYPEF = 1006;
    public static final int HOLDER_TYPEG = 1007;
    public static final int HOLDER_TYPEI = 1008;
    public static final int HOLDER_TYPEJ = 1009;
    public static final int HOLDER_TYPEQ = 1010;
    public static final int HOLDER_TYPEK = 1011;
    public static final int HOLDER_TYPEM = 1012;
    public static final int HOLDER_TYPEN = 1013;
    public static final int HOLDER_TYPEO = 1014;
    public static final int HOLDER_TYPEP = 1015;

    static {
        // These fourteen registrations run once, before the first call to any method here, so
        // lookups and outside register calls find them in place; an outside call with one of these
        // keys overwrites the default.
        register(HOLDER_TYPEA, HomeTypeAHolder.class);
        register(HOLDER_TYPEB, HomeTypeBHolder.class);
        register(HOLDER_TYPECD, HomeTypeCDHolder.class);
        register(HOLDER_TYPEE, HomeTypeEHolder.class);
        register(HOLDER_TYPEF, HomeTypeFHolder.class);
        register(HOLDER_TYPEG, HomeTypeGHolder.class);
        register(HOLDER_TYPEI, HomeTypeINewHolder.class);
        register(HOLDER_TYPEJ, HomeTypeJHolder.class);
        register(HOLDER_TYPEQ, HomeTypeQHolder.class);
        register(HOLDER_TYPEK, HomeTypeKHolder.class);
        register(HOLDER_TYPEM, HomeTypeMHolder.class);
        register(HOLDER_TYPEN, HomeTypeNHolder.class);
        register(HOLDER_TYPEO, HomeTypeOHolder.class);
        register(HOLDER_TYPEP, HomeTypePHolder.class);
    }

    /**
     * 注册ViewHolder
     *
     * @param attach     标识
     * @param viewHolder viewHolder的项目模板
     */
    public static void register(int attach, Class<? extends BaseViewHolder> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * 根据type获取ViewHolder，未注册的type返回HomeTypeCDHolder
     *
     * @param viewType 每一项是什么type
     * @return 返回相应的viewHolder类型
     */
    public static Class<? extends BaseViewHolder> getViewHolderByType(int viewType) {

        Class<? extends BaseViewHolder> viewHolder = null;

        if (viewHolders != null) {
            viewHolder = viewHolders.get(viewType);
        }

        // Example: type 1003 has no entry, so get returns null and the method returns
        // HomeTypeCDHolder.class; type 1001 returns HomeTypeAHolder.class.
        if (viewHolder == null) {
            viewHolder = HomeTypeCDHolder.class;
        }

        return viewHolder;
    }


    public static List<Class<? extends BaseViewHolder>> getAllViewHolders() {
        // Copies the map's values into a new list, so callers may modify it without touching the
        // registry; the order follows the HashMap, not the registration order, and the fallback
        // adds nothing.
        List<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        return list;
    }
}
