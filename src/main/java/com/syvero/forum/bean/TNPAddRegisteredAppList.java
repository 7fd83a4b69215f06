/*
 * Holds a list of TNPRegisterAppInput entries. The class is Serializable and implements IRouter.
 */
package com.syvero.forum.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPAddRegisteredAppList implements Serializable, IRouter {
	
	// 工具箱列表
	private List<TNPRegisterAppInput> registeredAppList;

	public List<TNPRegisterAppInput> getRegisteredAppList() {
		return registeredAppList;
	}

	/**
	 * Stores the caller's list reference as it is, and null is accepted.
	 */
	public void setRegisteredAppList(List<TNPRegisterAppInput> registeredAppList) {
		this.registeredAppList = registeredAppList;
	}
	
}
