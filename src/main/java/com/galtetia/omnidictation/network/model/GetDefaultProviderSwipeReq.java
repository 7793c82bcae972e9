/*
 * Request body for getDefaultProvider, made of three strings: componentName, staticWhereClause and
 * subType. It has the same keys as GetLocationSwipeReq, and both are posted to the same path, so
 * only the values filled in set the two calls apart.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class GetDefaultProviderSwipeReq {

	@SerializedName("componentName")
	private String componentName;

	@SerializedName("staticWhereClause")
	private String staticWhereClause;

	@SerializedName("subType")
	private String subType;

	public String getStaticWhereClause() {
		return staticWhereClause;
	}

	public String getSubType() {
		return subType;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setStaticWhereClause(String staticWhereClause) {
		this.staticWhereClause = staticWhereClause;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
}
