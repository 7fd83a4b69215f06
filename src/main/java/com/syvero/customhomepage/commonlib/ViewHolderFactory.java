/*
 * Maps integer view type codes to the view holder classes that render them, for callers to look up
 * by type. A static initializer fills one shared static map when the class loads, so every lookup
 * sees the built-in entries before any method runs. Later calls to register can add entries or
 * replace existing ones. A lookup of an unknown type falls back to the holder registered for 10034
 * rather than returning null. getAllViewHolders hands out a separate list of every registered
 * class.
 */
package com.syvero.customhomepage.commonlib;

import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.holder.HomeType1001Holder;
import com.syvero.customhomepage.holder.HomeType1002Holder;
import com.syvero.customhomepage.holder.HomeType10034Holder;
import com.syvero.customhomepage.holder.HomeType1005Holder;
import com.syvero.customhomepage.holder.HomeType1006Holder;
import com.syvero.customhomepage.holder.HomeType1007Holder;
import com.syvero.customhomepage.holder.HomeType1008Holder;
import com.syvero.customhomepage.holder.HomeType1009Holder;
import com.syvero.customhomepage.holder.HomeType1010Holder;
import com.syvero.customhomepage.holder.HomeType1011Holder;
import com.syvero.customhomepage.holder.HomeType1012Holder;
import com.syvero.customhomepage.holder.HomeType1013Holder;
import com.syvero.customhomepage.holder.HomeType1014Holder;
import com.syvero.customhomepage.holder.HomeType1015Holder;
import com.syvero.customhomepage.holder.HomeType1016Holder;
import com.syvero.customhomepage.holder.HomeType1017Holder;
import com.syvero.customhomepage.holder.HomeType1018Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewHolderFactory {

	public static final int HOLDER_TYPE1001 = 1001;
	public static final int HOLDER_TYPE1002 = 1002;
	public static final int HOLDER_TYPE10034 = 10034;
	public static final int HOLDER_TYPE1005 = 1005;
	public static final int HOLDER_TYPE1006 = 1006;
    public static final int HOLDER_TYPE1007 = 1007;
	public static final int HOLDER_TYPE1008 = 1008;
	public static final int HOLDER_TYPE1009 = 1009;
	public static final int HOLDER_TYPE1010 = 1010;
	public static final int HOLDER_TYPE1011 = 1011;
	public static final int HOLDER_TYPE1012 = 1012;
	public static final int HOLDER_TYPE1013 = 1013;
	public static final int HOLDER_TYPE1014 = 1014;
	public static final int HOLDER_TYPE1015 = 1015;
	public static final int HOLDER_TYPE1016 = 1016;
	public static final int HOLDER_TYPE1017 = 1017;
	public static final int HOLDER_TYPE1018 = 1018;

	/**
	 * Shared by every method; the keys are view type codes, and each key holds at most one class,
	 * so the last registration for a type wins.
	 */
	private static HashMap<Integer, Class<? extends BaseViewHolder>> viewHolders =
			new HashMap<Integer, Class<? extends BaseViewHolder>>();

	static {
		// Registers seventeen built-in types when the class loads; codes 1003 and 1004 have no
		// entry of their own, only 10034 does.
		register(HOLDER_TYPE1001, HomeType1001Holder.class);
		register(HOLDER_TYPE1002, HomeType1002Holder.class);
		register(HOLDER_TYPE10034, HomeType10034Holder.class);
		register(HOLDER_TYPE1005, HomeType1005Holder.class);
		register(HOLDER_TYPE1006, HomeType1006Holder.class);
		register(HOLDER_TYPE1007, HomeType1007Holder.class);
		register(HOLDER_TYPE1008, HomeType1008Holder.class);
		register(HOLDER_TYPE1009, HomeType1009Holder.class);
		register(HOLDER_TYPE1010, HomeType1010Holder.class);
		register(HOLDER_TYPE1011, HomeType1011Holder.class);
		register(HOLDER_TYPE1012, HomeType1012Holder.class);
		register(HOLDER_TYPE1013, HomeType1013Holder.class);
		register(HOLDER_TYPE1014, HomeType1014Holder.class);
		register(HOLDER_TYPE1015, HomeType1015Holder.class);
		register(HOLDER_TYPE1016, HomeType1016Holder.class);
		register(HOLDER_TYPE1017, HomeType1017Holder.class);
		register(HOLDER_TYPE1018, HomeType1018Holder.class);
	}

	/**
	 * Replaces any class already mapped to viewType, and can be called after class load to add
	 * types beyond the built-in set.
	 */
	public static void register(int viewType, Class<? extends BaseViewHolder> holderClass) {
		viewHolders.put(viewType, holderClass);
	}

	public static Class<? extends BaseViewHolder> getViewHolderByType(int viewType) {
		Class<? extends BaseViewHolder> viewHolder = null;
		
		if (viewHolders != null) {
			viewHolder = viewHolders.get(viewType);
		}
		
		// An unregistered type yields HomeType10034Holder: for type 1003, get returns null, so the
		// fallback is returned. The same happens for a type registered with null, so this method
		// never returns null.
		if (viewHolder == null) {
			viewHolder = HomeType10034Holder.class;
		}
		
		return viewHolder;
	}

	/**
	 * The new list can be changed without touching the map. Its order follows HashMap iteration,
	 * not registration order, and a class registered under two types appears twice.
	 */
	public static List<Class<? extends BaseViewHolder>> getAllViewHolders() {
		List<Class<? extends BaseViewHolder>> list = new ArrayList<Class<? extends BaseViewHolder>>();
		list.addAll(viewHolders.values());
		return list;
	}

}
