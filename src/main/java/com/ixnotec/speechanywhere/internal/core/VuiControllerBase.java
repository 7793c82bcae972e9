package com.ixnotec.speechanywhere.internal.core;

import com.ixnotec.speechanywhere.CommandPlaceholder;
import com.ixnotec.speechanywhere.CommandSet;

import java.util.HashMap;
import java.util.List;

/**
 * Base class for VuiController implementations.
 * <p>
 * It holds the native controller object registered with the core and forwards the API calls to it. Derived
 * classes present the changes in the GUI controls through the abstract callbacks.
 *
 */
public abstract class VuiControllerBase
{
    /**
     * _native is this controller's own native object. _vcc is the handle the core returns on
     * registration, and every native call takes it.
     */
    protected final String _vcId;
    protected long _native;
    protected long _vcc;

    /**
     * Creates the native object and registers this controller with the core.
     */
    protected VuiControllerBase(String vcId, AndroidSdkCore core)
    {
        _vcId = vcId;
        _native = InitializeNative();
        // Registration passes _native, so InitializeNative must run first. This happens in the
        // base constructor, before any subclass constructor body runs.
        _vcc = core.RegisterVuiController(vcId, _native);
    }

    public void setLanguage(String language) {
        // Null strings are mapped to "" before crossing into native code. The same rule applies in
        // the other setters, in open and in close.
        String language_null_safe = language == null ? "" : language;

        setLanguage(_vcc, language_null_safe);
    }

    public String getLanguage() {
        return getLanguage(_vcc);
    }

    public void setTopic(String topic) {
        String topic_null_safe = topic == null ? "" : topic;

        setTopic(_vcc, topic_null_safe);
    }

    public String getTopic() {
        return getTopic(_vcc);
    }

    public void setDocumentMetadata(String key, String metadata) {
        String key_null_safe = key == null ? "" : key;
        String metadata_null_safe = metadata == null ? "" : metadata;

        setDocumentMetadata(_vcc, key_null_safe, metadata_null_safe);
    }

    public String getDocumentMetadata(String key) {
        // The key is passed through unchanged, so null is not mapped here.
        return getDocumentMetadata(_vcc, key);
    }

    public void addFilter(String fnName, final String filterText) {
        String fnName_null_safe = fnName == null ? "" : fnName;
        String filterText_null_safe = filterText == null ? "" : filterText;

        addFilter(_vcc, fnName_null_safe, filterText_null_safe);
    }

    public void assignCommandPlaceholders(CommandPlaceholder[] commandPlaceholders) {
        // The array is handed to native code as given, without a null check.
        assignCommandPlaceholders(_vcc, commandPlaceholders);
    }

    public void assignCommandSets(CommandSet[] commandSets) {
        assignCommandSets(_vcc, commandSets);
    }

    public void open(String metadataJson)
    {
    	String metadataJson_null_safe = metadataJson == null ? "" : metadataJson;

        open(_vcc, metadataJson_null_safe);
    }

    public void synchronize()
    {
        synchronize(_vcc);
    }

    public void close()
    {
        // Native closeSimple takes no action string or control texts, unlike the two-argument
        // close.
        closeSimple(_vcc);
    }

    public void close(String actionString, String controlTexts)
    {
        String actionString_null_safe = actionString == null ? "" : actionString;
        String controlTexts_null_safe = controlTexts == null ? "" : controlTexts;

        // The native parameters are named document and controlText.
        close(_vcc, actionString_null_safe, controlTexts_null_safe);
    }

    public void activate()
    {
        activate(_vcc);
    }

    public void deactivate()
    {
        deactivate(_vcc);
    }

    public boolean isActive()
    {
        return isActive(_vcc);
    }

    public void toggleRecording()
    {
        toggleRecording(_vcc);
    }

    public void swipeToDelete()
    {
        swipeToDelete(_vcc);
    }

    public void onGuiFocusChanged(long controlHandle)
    {
        onGuiFocusChanged(_vcc, controlHandle);
    }

    public long getFocusedAdapter()
    {
        return getFocusedAdapter(_vcc);
    }

    public void choose(String uri)
    {
        // The uri is passed as given; null is not mapped.
        choose(_vcc, uri);
    }

    /**
     * Get the list of GUI controls associated with this VUI controller.
     *
     * @return the list of Text Controls
     */
    protected abstract List<TextControlAdapter> GetControls();

    /**
     * Indicates that the highlighting of the controls managed by this VuiControllerBase object should be updated.
     */
    protected abstract void UpdateHighlighting();

    /**
     * Sets the processing state for a specific control managed by this VuiControllerBase object.
     *
     * @param controlId the ID of the control
     * @param state the processing state
     */
    protected abstract void SetProcessing(String controlId, ProcessingIndicatorState state);

    /**
     * Indicates that processing started on this VuiControllerBase object.
     */
    protected abstract void OnProcessingStarted();

    /**
     * Indicates that processing finished on this VuiControllerBase object.
     */
    protected abstract void OnProcessingFinished();

    /**
     * The per-control callbacks identify the control by its string ID.
     */
    protected abstract void OnProcessingStartedForControl(String controlId);
    protected abstract void OnProcessingFinishedForControl(String controlId);

    protected abstract void OnShowCorrections(String controlId, String proposedText);

    protected abstract void OnHideCorrections();

    /**
     * This function is called when a command is recognized.
     *
     * @param commandName the recognized command
     * @param controlGuid the GUID of the control the command applies to
     * @param textRevision the text revision
     * @param isUndoCapable whether the command can be undone
     * @param args the command arguments
     */
    protected abstract void OnCommandRecognized(String commandName,
                                            String controlGuid,
                                            String textRevision,
                                            boolean isUndoCapable,
                                            HashMap<String, String> args);

    /**
     * Native lifecycle entry points; InitializeNative is called only from the constructor.
     */
    private native long InitializeNative();
    private native void ReleaseNative(long nativeHandle);

    private native void setLanguage(long vcc, String idLanguage);

    private native String getLanguage(long vcc);

    private native void setTopic(long vcc, String topic);

    private native String getTopic(long vcc);

    private native void setDocumentMetadata(long vcc, String key, String metadata);

    private native String getDocumentMetadata(long vcc, String key);

    private native void addFilter(long vcc, String fnName, String filterText);

    private native void assignCommandPlaceholders(long vcc, CommandPlaceholder[] commandPlaceholders);
    private native void assignCommandSets(long vcc, CommandSet[] commandSets);

    private native void open(long vcc, String metadataJson);

    private native void synchronize(long vcc);

    private native void closeSimple(long vcc);

    private native void close(long vcc, String document, String controlText);

    private native void onGuiFocusChanged(long vcc, long focusedControl);
    private native long getFocusedAdapter(long vcc);

    private native void choose(long vcc, String uri);

    private native void activate(long vcc);
    private native void deactivate(long vcc);
    private native boolean isActive(long vcc);

    private native void toggleRecording(long vcc);

    private native void swipeToDelete(long vcc);
}
