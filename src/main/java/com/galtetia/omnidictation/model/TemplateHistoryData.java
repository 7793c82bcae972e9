/*
 * Mutable record of one earlier entry in a template's history: who made it and when, its document
 * id, the result text, and two status values with a description. All fields are strings that start
 * null; setters store as given and getters return the same value, with no parsing of the date or
 * of the result.
 */
package com.galtetia.omnidictation.model;

public class TemplateHistoryData {

    private String createdById;
    private String createdDate;
    private String docId;
    private String dynamicTemplateName;
    private String dynamicTemplateSetupId;
    private String medicalTranscribeSyncId;
    /**
     * Result kept as one raw string; nothing here parses it as JSON, so malformed text is stored
     * as is.
     */
    private String resultJSON;
    /**
     * status and transcriptionStatus are separate fields with their own setters; setting one never
     * changes the other.
     */
    private String status;
    private String transcriptionStatus;
    private String transcriptionStatusDescription;
    private String userName;

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDynamicTemplateName(String dynamicTemplateName) {
        this.dynamicTemplateName = dynamicTemplateName;
    }

    public void setDynamicTemplateSetupId(String dynamicTemplateSetupId) {
        this.dynamicTemplateSetupId = dynamicTemplateSetupId;
    }

    public void setMedicalTranscribeSyncId(String medicalTranscribeSyncId) {
        this.medicalTranscribeSyncId = medicalTranscribeSyncId;
    }

    public String getResultJSON() {
        return resultJSON;
    }

    public void setResultJSON(String resultJSON) {
        this.resultJSON = resultJSON;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTranscriptionStatus(String transcriptionStatus) {
        this.transcriptionStatus = transcriptionStatus;
    }

    public String getTranscriptionStatusDescription() {
        return transcriptionStatusDescription;
    }

    public void setTranscriptionStatusDescription(String transcriptionStatusDescription) {
        this.transcriptionStatusDescription = transcriptionStatusDescription;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
