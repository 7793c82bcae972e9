/*
 * Holds one default PLP record that is sent inside UpdateUserDefaultEBPReq, with each field bound
 * to the capitalized JSON key in its annotation. It has the same keys and types as
 * GetDefaultPLPByUserIdResItem, so values read from that response can be copied across field by
 * field. Its only behaviour is plain setters and getters.
 */
package com.galtetia.omnidictation.network.model;

import com.google.gson.annotations.SerializedName;

public class DefaultPLP {

	/**
	 * ProviderId is an Integer rather than an int, so it can hold null, while every int field
	 * below defaults to 0 until it is set.
	 */
	@SerializedName("ProviderId")
	private Integer providerId;

	@SerializedName("MasterSpeciality")
	private String masterSpeciality;

	/**
	 * UserAsProvider is an int, not a boolean, so the JSON value it maps to must be a number.
	 */
	@SerializedName("UserAsProvider")
	private int userAsProvider;

	@SerializedName("UserDefaultPracticeLocationMappingId")
	private int userDefaultPracticeLocationMappingId;

	@SerializedName("SupervisingProviderId")
	private int supervisingProviderId;

	@SerializedName("UserId")
	private int userId;

	@SerializedName("ClinicName")
	private String clinicName;

	@SerializedName("ClinicId")
	private int clinicId;

	@SerializedName("LocationId")
	private int locationId;

	@SerializedName("BusinessId")
	private int businessId;

	public void setProviderId(Integer providerId){
		this.providerId = providerId;
	}

	public Integer getProviderId(){
		return providerId;
	}

	public void setMasterSpeciality(String masterSpeciality){
		this.masterSpeciality = masterSpeciality;
	}

	public String getMasterSpeciality(){
		return masterSpeciality;
	}

	public void setUserAsProvider(int userAsProvider){
		this.userAsProvider = userAsProvider;
	}

	public int getUserAsProvider(){
		return userAsProvider;
	}

	public void setUserDefaultPracticeLocationMappingId(int userDefaultPracticeLocationMappingId){
		this.userDefaultPracticeLocationMappingId = userDefaultPracticeLocationMappingId;
	}

	public int getUserDefaultPracticeLocationMappingId(){
		return userDefaultPracticeLocationMappingId;
	}

	public void setSupervisingProviderId(int supervisingProviderId){
		this.supervisingProviderId = supervisingProviderId;
	}

	public int getSupervisingProviderId(){
		return supervisingProviderId;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setClinicName(String clinicName){
		this.clinicName = clinicName;
	}

	public String getClinicName(){
		return clinicName;
	}

	public void setClinicId(int clinicId){
		this.clinicId = clinicId;
	}

	public int getClinicId(){
		return clinicId;
	}

	public void setLocationId(int locationId){
		this.locationId = locationId;
	}

	public int getLocationId(){
		return locationId;
	}

	public void setBusinessId(int businessId){
		this.businessId = businessId;
	}

	public int getBusinessId(){
		return businessId;
	}
}
