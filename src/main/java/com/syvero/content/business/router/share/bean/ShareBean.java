/*
 * Holds a share's id, numeric source and a list of key-value maps, and exposes them through plain
 * getters and setters as an IRouter.
 */
package com.syvero.content.business.router.share.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {
	private String shareId;
	private int shareSource;
	private ArrayList<Map<String, Object>> mList;
	public ShareBean(){
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public int getShareSource() {
		return shareSource;
	}

	public void setShareSource(int shareSource) {
		this.shareSource = shareSource;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by a caller show up in this
	 * bean.
	 */
	public List<Map<String, Object>> getList() {
		return mList;
	}

	public void setList(ArrayList<Map<String, Object>> list) {
		this.mList = list;
	}

}
