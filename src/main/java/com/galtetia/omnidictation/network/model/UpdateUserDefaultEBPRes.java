/*
 * Response that Gson fills from apiCode and message; missing keys leave 0 and null, and there are
 * no setters.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class UpdateUserDefaultEBPRes{

	@SerializedName("apiCode")
	private int apiCode;

	@SerializedName("message")
	private String message;

	public int getApiCode(){
		return apiCode;
	}

	public String getMessage(){
		return message;
	}
}
