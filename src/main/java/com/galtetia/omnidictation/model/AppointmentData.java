/*
 * Mutable holder for one appointment as the app lists it: patient, provider, place, timing and
 * status, all kept as plain strings with no parsing or checks. Each field starts null and stays so
 * until its setter runs, and every getter hands back exactly what was set. Dates, times and the
 * status are text, so comparing, ordering or formatting them is left to callers.
 */
package com.galtetia.omnidictation.model;

public class AppointmentData {

    private String age;
    /**
     * Date and time are separate strings; nothing here joins or validates them, so an empty or
     * malformed value is stored as is.
     */
    private String appointmentDate;
    private String appointmentId;
    /**
     * Status text stored verbatim; any colour or wording derived from it is worked out outside
     * this class.
     */
    private String appointmentStatus;
    private String appointmentTime;
    private String appointmentType;
    private String chartNo;
    /**
     * Complaint text with no label attached; a display prefix, if wanted, is added by whoever
     * shows it.
     */
    private String chiefComplaint;
    private String dateOfBirth;
    private String followupState;
    private String gender;
    private String locationName;
    /**
     * Identifiers are strings even when numeric, so leading zeros survive and no number parsing
     * can fail here.
     */
    private String patientId;
    private String patientName;
    private String providerId;
    private String providerImgDocId;
    private String providerName;
    /**
     * Picture data held as a string; the class never decodes it, so a null or empty value simply
     * reaches the caller.
     */
    private String providerPicBase64;
    private String resourceName;
    private String roomName;

    /**
     * Setters overwrite without checks and accept null.
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Getters return the stored reference unchanged, or null if the setter never ran.
     */
    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public void setChartNo(String chartNo) {
        this.chartNo = chartNo;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFollowupState() {
        return followupState;
    }

    public void setFollowupState(String followupState) {
        this.followupState = followupState;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderImgDocId(String providerImgDocId) {
        this.providerImgDocId = providerImgDocId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderPicBase64() {
        return providerPicBase64;
    }

    public void setProviderPicBase64(String providerPicBase64) {
        this.providerPicBase64 = providerPicBase64;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
