/*
 * Body for updateUserDefaultEBP, nesting one DefaultPLP object under the JSON key defaultPLP.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class UpdateUserDefaultEBPReq{

	@SerializedName("defaultPLP")
	private DefaultPLP defaultPLP;

	public void setDefaultPLP(DefaultPLP defaultPLP){
		this.defaultPLP = defaultPLP;
	}

	public DefaultPLP getDefaultPLP(){
		return defaultPLP;
	}
}
