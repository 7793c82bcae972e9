/*
 * Wraps a list of provider items under a keyed JSON object. It has no setter, so only
 * deserialization fills the list.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDefaultProviderSwipeRes {

	@SerializedName("GetDefaultProviderSwipeRes")
	private List<GetDefaultProviderSwipeItem> getDefaultProviderSwipeRes;

	public List<GetDefaultProviderSwipeItem> getGetDefaultProviderSwipeRes(){
		return getDefaultProviderSwipeRes;
	}
}
