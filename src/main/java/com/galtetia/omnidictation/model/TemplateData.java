/*
 * Describes one template a user can choose: a name to show and three identifiers, all strings that
 * start null and are stored without checks.
 */
package com.galtetia.omnidictation.model;

public class TemplateData {

    /**
     * The shown name is independent of the ids, so two entries may share a name and still differ
     * by id.
     */
    private String displayName;
    private String documentId;
    private String dynamicTemplateSetupId;
    private String medicalTranscriptionSyncId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDynamicTemplateSetupId() {
        return dynamicTemplateSetupId;
    }

    public void setDynamicTemplateSetupId(String dynamicTemplateSetupId) {
        this.dynamicTemplateSetupId = dynamicTemplateSetupId;
    }

    public void setMedicalTranscriptionSyncId(String medicalTranscriptionSyncId) {
        this.medicalTranscriptionSyncId = medicalTranscriptionSyncId;
    }
}
