/*
 * Wraps a single TNPUserCommonPosition behind a getter and a setter. It implements IRouter but,
 * unlike TNPUserGetListCommonPositionOutput, not Serializable.
 */
package com.syvero.forum.bean;

import com.solbeto.router.interfaces.IRouter;

public class TNPUserCreateCommonPositionOutput implements IRouter{
	private TNPUserCommonPosition commonPosition;

	public TNPUserCommonPosition getCommonPosition() {
		return commonPosition;
	}

	public void setCommonPosition(TNPUserCommonPosition commonPosition) {
		this.commonPosition = commonPosition;
	}
}
