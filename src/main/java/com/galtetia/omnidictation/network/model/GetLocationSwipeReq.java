/*
 * Request body for getLocation, carrying the componentName, staticWhereClause and subType strings.
 * Any field left unset stays null. Its keys match GetDefaultProviderSwipeReq, and both go to the
 * same path.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class GetLocationSwipeReq {

	@SerializedName("componentName")
	private String componentName;

	@SerializedName("staticWhereClause")
	private String staticWhereClause;

	@SerializedName("subType")
	private String subType;

	public void setStaticWhereClause(String staticWhereClause) {
		this.staticWhereClause = staticWhereClause;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getStaticWhereClause() {
		return staticWhereClause;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}
}
