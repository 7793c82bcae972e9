/*
 * Maps one entry of the list that getLocation returns. clinicId, label and value have only
 * getters, so they are set only during parsing. supervisingProviderId also has a setter and can be
 * changed by the app after parsing.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class GetLocationSwipeItem{

	@SerializedName("clinicId")
	private int clinicId;

	@SerializedName("label")
	private String label;

	@SerializedName("value")
	private int value;

	@SerializedName("supervisingProviderId")
	private int supervisingProviderId;

	public int getClinicId(){
		return clinicId;
	}

	public String getLabel(){
		return label;
	}

	public int getValue(){
		return value;
	}

	public int getSupervisingProviderId() {
		return supervisingProviderId;
	}

	public void setSupervisingProviderId(int supervisingProviderId) {
		this.supervisingProviderId = supervisingProviderId;
	}
}
