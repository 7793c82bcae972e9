/*
 * Mutable holder for one patient: names, birth date, gender, chart number, clinic and picture,
 * every field a string that starts null. Setters store without checks and getters return the same
 * value, so any formatting, such as joining first and last name, happens in callers.
 */
package com.galtetia.omnidictation.model;

public class PatientData {

    /**
     * Age is its own text field, not computed from the birth date, so the two can disagree.
     */
    private String age;
    private String chartNo;
    private String clinicId;
    private String dateOfBirth;
    private String firstName;
    private String gender;
    private String lastName;
    private String patientId;
    /**
     * Picture as text alongside a document id; neither is checked or decoded here, and either can
     * be null independently of the other.
     */
    private String patientPicBase64;
    private String patientPicDocId;

    public void setAge(String age) {
        this.age = age;
    }

    public String getChartNo() {
        return chartNo;
    }

    public void setChartNo(String chartNo) {
        this.chartNo = chartNo;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientPicBase64() {
        return patientPicBase64;
    }

    public void setPatientPicBase64(String patientPicBase64) {
        this.patientPicBase64 = patientPicBase64;
    }

    public String getPatientPicDocId() {
        return patientPicDocId;
    }

    public void setPatientPicDocId(String patientPicDocId) {
        this.patientPicDocId = patientPicDocId;
    }
}
