/*
 * Wraps a list of GetDefaultPLPByUserIdResItem under the JSON key GetDefaultPLPByUserIdRes.
 * ApiInterface.getDefaultPLPByUserId returns the bare list instead, so this wrapper fits only a
 * reply shaped as a keyed object.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDefaultPLPByUserIdRes{

	@SerializedName("GetDefaultPLPByUserIdRes")
	private List<GetDefaultPLPByUserIdResItem> getDefaultPLPByUserIdRes;

	public void setGetDefaultPLPByUserIdRes(List<GetDefaultPLPByUserIdResItem> getDefaultPLPByUserIdRes){
		this.getDefaultPLPByUserIdRes = getDefaultPLPByUserIdRes;
	}

	public List<GetDefaultPLPByUserIdResItem> getGetDefaultPLPByUserIdRes(){
		return getDefaultPLPByUserIdRes;
	}
}
