/*
 * Request body carrying only userId, serialised by Gson under that key.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class GetDefaultPLPByUserIdReq{

	@SerializedName("userId")
	private int userId;

	public void setUserId(int userId){
		this.userId = userId;
	}
}
