/*
 * Maps one entry of the list that getDefaultProvider returns. It uses lowercase JSON keys, unlike
 * the PLP models. The label string is paired with an int value, and each int field reads 0 if its
 * key is absent.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class GetDefaultProviderSwipeItem {

	@SerializedName("supervisingProviderId")
	private int supervisingProviderId;

	@SerializedName("label")
	private String label;

	@SerializedName("value")
	private int value;

	public int getSupervisingProviderId() {
		return supervisingProviderId;
	}

	public String getLabel() {
		return label;
	}

	public int getValue() {
		return value;
	}

	public void setSupervisingProviderId(int supervisingProviderId) {
		this.supervisingProviderId = supervisingProviderId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
