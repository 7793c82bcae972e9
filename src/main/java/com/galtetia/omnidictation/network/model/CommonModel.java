/*
 * Id and name pair that Gson reads and writes under the annotated keys; an absent id stays 0 and
 * an absent name stays null.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A business or practice entry, filled by hand from the stored lists.
 */
public class CommonModel {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
