/*
 * Carries the two long values that adding a link returns, the link id and a version, both 0 until
 * set.
 */
package com.syvero.tcard.bean.net;

public class TNPAddLinkOutput {
	
	private long linkId;
	
	private long version;

	public long getLinkId() {
		return linkId;
	}

	public void setLinkId(long linkId) {
		this.linkId = linkId;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	

}
