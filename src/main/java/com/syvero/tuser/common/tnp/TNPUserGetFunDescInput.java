/*
 * Plain request holder for a function description string and a version string. It has no
 * Serializable marker and no defaults.
 */
package com.syvero.tuser.common.tnp;

public class TNPUserGetFunDescInput {

	private String funDesc;
	private String version;

	public String getFunDesc() {
		return funDesc;
	}

	public void setFunDesc(String funDesc) {
		this.funDesc = funDesc;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
