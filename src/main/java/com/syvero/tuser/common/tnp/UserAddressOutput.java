/*
 * Serializable response holding a list of address entries, typed with the input class
 * UserAddressInput, behind a single accessor pair.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

public class UserAddressOutput implements Serializable{
	private List<UserAddressInput> addrInfos;

	public List<UserAddressInput> getAddrInfos() {
		return addrInfos;
	}

	public void setAddrInfos(List<UserAddressInput> addrInfos) {
		this.addrInfos = addrInfos;
	}
	
}
