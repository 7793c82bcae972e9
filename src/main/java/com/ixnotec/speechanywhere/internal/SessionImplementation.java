/*
 * Acts as the one session object for the process. It sets up an AndroidSdkCore with platform,
 * device, timezone and language details, and passes public API calls for open, close, recording,
 * views and field navigation on to it. It then receives the core's callbacks through the listener
 * interfaces it implements, and Bluetooth state changes from its BluetoothHandler. Most callbacks
 * that reach the UI are posted to a main-looper Handler, then handed to the optional UiController,
 * to session listeners, or to the external WCIS controller when an internal listener is
 * registered. A context set with hard set enables the wake lock, the service binding and
 * Bluetooth. Recording start and stop hold and release the wake lock and mute and unmute the
 * system stream.
 */
package com.ixnotec.speechanywhere.internal;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import com.ixnotec.speechanywhere.ContentType;
import com.ixnotec.speechanywhere.SessionEventListener;
import com.ixnotec.speechanywhere.internal.core.AndroidSdkCore;
import com.ixnotec.speechanywhere.internal.core.AndroidSpeechBarMenuItem;
import com.ixnotec.speechanywhere.internal.core.GlobalGuiControlEventListener;
import com.ixnotec.speechanywhere.internal.core.ICoreEventsListener;
import com.ixnotec.speechanywhere.internal.core.RecordEventType;
import com.ixnotec.speechanywhere.internal.core.WcisEventListener;
import com.ixnotec.speechanywhere.internal.ui.ClientBridge;
import com.ixnotec.speechanywhere.internal.ui.UiController;
import com.ixnotec.speechanywhere.internal.ui.UiView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * Android implementation of SpeechAnywhere SDK
 */
@SuppressWarnings("deprecation")
public class SessionImplementation extends SessionInternal implements ICoreEventsListener, GlobalGuiControlEventListener, WcisEventListener, BluetoothHandler.BluetoothStateListener
{

    /** Android SDK static variables */
	public static final String			ANDROID_SDK_NAME		= "android";
	/**
	 * Sent to the core as the SDK version string in SetStaticProperties, together with the
	 * platform name above.
	 */
	public static final String			ANDROID_SDK_VERSION		= "3.5.13762.101";
	public static final int TIMEOUT_INFINITE = -1;

	/**
	 * Given to the core as the speech bar menu capabilities; the escaped inner quotes are part of
	 * the value.
	 */
	private static final String SPEECH_BAR_MENU_CAPABILITIES = "Action=\"showview\"";
	
	/** Singleton instance */
	private static SessionImplementation	sessionImplementationInstance;

	/** Core reference */
	private AndroidSdkCore				_core = new AndroidSdkCore();
	
	/** Bluetooth support */
	private BluetoothHandler _bluetoothHandler;

	/**
	 * Session listeners, called by index; any that are SessionInternalEventListener instances also
	 * get volume, permission and Bluetooth callbacks and switch on the external WCIS controller
	 * calls.
	 */
	private ArrayList<SessionEventListener> _listeners;

	/**
	 * Told about recording start and stop before the session listeners; on stop they also get a
	 * reason name string.
	 */
	private ArrayList<IRecordingEventListener> _recordingListeners;
    private ExternalWcisController _externalWcisController;
    /**
     * Created in the constructor and set to null by disableUi; every UI call below checks for
     * null, so the session still works with no UI.
     */
    private UiController _uiController;
    /**
     * Maps a field ID to the implementation made by registerVuiController; open calls
     * sessionOpened on each entry.
     */
    HashMap<Integer, VuiControllerImplementation> _vuiControllers;

	/** Determines if online help link is visible in settings dialog */
	private boolean						_helpHidden		= false;

    /** This handler is used to communicate between the UI and the background threads */
    private Handler                     _handler;

    /** Android application context */
    private Context                     _applicationContext = null;
    /**
     * Records that a bind was requested, so a context supplied later by a hard set can still bind;
     * doUnbindService clears it.
     */
    private boolean _shouldBindToService = false;

    /**
     * Built in attachApplicationContextEvents; acquired when recording starts and released when it
     * stops.
     */
    PowerManager.WakeLock               _wakelock;

    /** Connection for the bound SASService */
    private ServiceConnection mConnection = new ServiceConnection()
    {
        // Nothing is done on connect or disconnect; binding with BIND_AUTO_CREATE is what keeps
        // the service created while it is bound.
        public void onServiceConnected(ComponentName className, IBinder service)
        {
        }

        public void onServiceDisconnected(ComponentName className)
        {

        }
    };
    
	
	/**
	 * Implementation is a singleton.
	 * <p>
	 * To refer to the singleton:
	 * <p>
	 * <tt>SessionImplementation.getSessionImplementationInstance()</tt>
	 */
	private SessionImplementation()
	{

        Logger.SetSessionImplementationInstance(this);
		// Bound to the main looper, so every posted runnable runs on the UI thread, whatever
		// thread the core calls back on.
		_handler = new Handler(Looper.getMainLooper());
		
		// Raw UTC offset in whole minutes: an offset of 3,600,000 ms gives 3600000/1000/60 = 60,
		// and a zone five hours west gives -300.
		String timezone = String.valueOf((Calendar.getInstance().getTimeZone().getRawOffset() / 1000) / 60);
		_core.SetStaticProperties(ANDROID_SDK_NAME,
				ANDROID_SDK_VERSION,
				"Android " + Build.VERSION.RELEASE + ", " +
				"manufacturer:" + Build.MANUFACTURER + ", " +
				"device:" + Build.DEVICE + ", " +
				"model:" + Build.MODEL + ", " +
				"product:" + Build.PRODUCT,
				timezone,
				true,
				ClientBridge.getHostedBridgeCapabilities(),
                SPEECH_BAR_MENU_CAPABILITIES
				);
		_core.SetIdleTimeout(20);
		_core.SetForwardErrors(false);
		// Default locale in hyphen form, so en_US is sent to the core as en-US.
		_core.SetGuiLanguage(Locale.getDefault().toString().replace('_', '-'));
		
		// Registers this object for core, WCIS and global GUI events; these drive the On*, Show*,
		// Set* and Volume callbacks below.
		_core.addListener(this);
		_core.getWcisControl().addListener(this);
		_core.getGlobalGuiControl().addListener(this);
		
		// Enable correction mode capability
        _core.SetCorrectionModeCapable( true );

        this._listeners = new ArrayList<SessionEventListener>();
        this._recordingListeners = new ArrayList<IRecordingEventListener>();
        this._vuiControllers = new HashMap<Integer, VuiControllerImplementation>();

        _externalWcisController = new ExternalWcisController();
        _uiController = new UiController();
	}

	/**
	 * Returns singleton instance of SessionImplementation class
	 * 
	 * @return Singleton instance of SessionImplementation class
	 */
	public static SessionImplementation getSessionImplementationInstance()
	{
		// Created on the first call and reused afterwards, so every caller shares the same core,
		// listeners and field controllers.
		if (sessionImplementationInstance == null)
			sessionImplementationInstance = new SessionImplementation();
		
		return sessionImplementationInstance;
	}

	// Session

	/**
	 * Sets the GUI language
	 * 
	 * @param gui The desired GUI language
	 */
	public void setLanguage(String gui)
	{
		// The whole string becomes the locale's language part; underscores are then turned into
		// hyphens, as in the constructor.
		Locale l = new Locale(gui);
		_core.SetGuiLanguage(l.toString().replace('_', '-'));
	}
	
	/**
	 * The three Bluetooth calls do nothing until initBluetooth has built the handler, and close
	 * drops the handler again.
	 */
	public void startBluetooth() {
        if (_bluetoothHandler != null) {
            _bluetoothHandler.startBluetooth();
        }
	}

    public void stopBluetooth() {
        if (_bluetoothHandler != null) {
            _bluetoothHandler.stopBluetooth();
        }
    }

    public void pingBluetooth() {
        if (_bluetoothHandler != null) {
            _bluetoothHandler.pingBluetooth();
        }
    }
	/**
	 * Builds the handler at most once per session, and only once a context exists; this object
	 * gets its state changes through onBluetoothStateChanged.
	 */
	private void initBluetooth() {

        if (_bluetoothHandler == null && _applicationContext != null) {
            _bluetoothHandler = new BluetoothHandler( _applicationContext );

            // notify UI of state changes
            _bluetoothHandler.setListener( this );
        }
    }

	/**
	 * Opens the session
	 */
	public void open(String username, String organizationToken, String partnerGuid, String applicationName)
	{
	    // The organization token is logged only as a mask or null; the other arguments are logged
	    // as given.
	    Logger.i("Android", "open(userId=" + username + ", organizationToken=" + (organizationToken != null ? "***" : null) + ", partnerGuid=" + partnerGuid + ", applicationName=" + applicationName + ")" );

		// Null arguments become empty strings, so the core never gets null and the equals checks
		// below cannot throw.
		if (username == null)
			username = "";

		if (organizationToken == null)
			organizationToken = "";

		if (partnerGuid == null)
			partnerGuid = "";

		if (applicationName == null)
			applicationName = "";

		// A hideHelp call made before open reaches the core here; one made after open takes effect
		// only on the next open.
		if (_helpHidden)
			_core.SetHelpHidden(true);

        _core.Open(username, organizationToken, partnerGuid, applicationName);

        // only bind service if both the organization token and partner GUID are given
        if (!organizationToken.equals("") && !partnerGuid.equals("")) doBindService();

        // Without a context this does nothing, and Bluetooth is set up later by a hard-set
        // context.
        initBluetooth();

        // Controllers registered before open learn here that the session is now open.
        for(VuiControllerImplementation vc: _vuiControllers.values()) {
        	vc.sessionOpened();
        }
	}

	/**
	 * Closes the session
	 * 
	 */
	public void close()
	{
		// The core is closed first. The Bluetooth handler is then unregistered and dropped so that
		// the next open builds a fresh one, and the binding flag is cleared.
		_core.Close();

        if (_bluetoothHandler != null) {
            _bluetoothHandler.unregister();
            _bluetoothHandler = null;
        }

        doUnbindService();
	}

	public String enableNHID(String endpoint)
	{
	    Logger.i( "Android", "enableNHID(url=" + endpoint + ")");
		// Returns the core's string result unchanged.
		return _core.getNhidControl().enableNHID(endpoint);
	}

	/**
	 * Checks if NHID is enabled for this session.
	 * 
	 * @return <b>true</b> if NHID is enabled and <b>false</b> otherwise.
	 */
	public boolean isNHIDEnabled()
	{		
		return _core.IsNHIDEnabled();
	}

	/**
	 * Starts recording audio
	 * 
	 */
	public void startRecording()
	{
		// The no-argument start and stop overloads tag the request as coming from the API; other
		// callers pass their own RecordEventType.
		startRecording(RecordEventType.StartRecordingViaApi);
	}
	
	public void startRecording(RecordEventType recordEventType)
	{
		_core.StartRecording(recordEventType);
	}
	
    /**
     * Durations are in milliseconds and go straight to the core. A stop reported with
     * StopRecordingSingleUtteranceTimeout reaches recording listeners as "SingleUtteranceTimeout".
     */
    public void startRecordingOneUtterance(RecordEventType recordEventType, int soundLengthLimitMs, int recordingIdleTimeoutMs) {
        Logger.i("SAS", "startRecordingOneUtterance(reason=)" + recordEventType + ",soundLengthLimitMs=" + soundLengthLimitMs + ",recordingIdleTimeoutMs=" + recordingIdleTimeoutMs + ")");
        _core.StartRecordingOneUtterance(recordEventType, soundLengthLimitMs, recordingIdleTimeoutMs);
    }
	/**
	 * Stop recording audio
	 * 
	 */
	public void stopRecording()
	{
		stopRecording(RecordEventType.StopRecordingViaApi);
	}
	
	public void stopRecording(RecordEventType recordEventType)
	{
		_core.StopRecording(recordEventType);
	}

	/**
	 * Checks to see if SpeechAnywhere VUI is currently recording and waiting
	 * for speech
	 * 
	 * @return <b>true</b> if SpeechAnywhere is recording; <b>false</b>
	 *         otherwise
	 */
	public boolean isRecording()
	{
		return _core.IsRecording();
	}

	/**
	 * The action and the form-view flag go to the core, and its integer result is returned
	 * unchanged.
	 */
	public int bridgeAction(String action, boolean hasFormView)
	{
		return _core.BridgeAction(action, hasFormView);
	}

	/**
	 * @param url Sets the Speech Server URL
	 */
	public void setServerURL(String url)
	{
		_core.SetServerUrl(url);
	}

	/**
	 * @return Speech Server URL
	 */
	public String getServerURL()
	{
		return _core.GetServerUrl();
	}

	/**
	 * @param url Sets online help url
	 */
	public void setOnlineHelpURL(String url)
	{
		_core.SetHomeUrl(url);
	}

	/**
	 * @return Online help url
	 */
	public String getOnlineHelpURL()
	{
		return _core.GetHomeUrl();
	}

	/**
	 * Adds an event listener
	 * 
	 * @param listener SessionEventListener to add
	 */
	public void addSessionEventListener(SessionEventListener listener)
	{
		// ArrayList rules hold: adding the same listener twice gets it called twice per event, and
		// remove drops only the first match.
		_listeners.add(listener);
	}

	/**
	 * Removes an event listener
	 * 
	 * @param listener SessionEventListener to remove
	 */
	public void removeSessionEventListener(SessionEventListener listener)
	{
		_listeners.remove(listener);
	}
	
	/**
	 * Adds a recording event listener
	 * 
	 * @param listener IRecordingEventListener to add
	 */
	public void addRecordingEventListener(IRecordingEventListener listener)
	{
		// The same ArrayList rules as for session listeners apply here.
		_recordingListeners.add(listener);
	}

	/**
	 * Removes a recording event listener
	 * 
	 * @param listener IRecordingEventListener to remove
	 */
	public void removeRecordingEventListener(IRecordingEventListener listener)
	{
		_recordingListeners.remove(listener);
	}

	/** 
	 * Disables UI
	 */
	public void disableUi() {
        // No method here creates a new controller, so after this the UI callbacks, toggleView and
        // the visibility queries do nothing or return false.
        _uiController = null;
	}

	public boolean isUiEnabled() {
	    return _uiController != null;
	}

	/**
	 * Hide help link from settings dialog
	 */
	public void hideHelp()
	{
		// Only stored; open passes it to the core.
		_helpHidden = true;
	}
	
	/**
	 * @param enabled
	 *            If <b>true</b>, enables the client-side undo information to be
	 *            saved.
	 */
	public void setClientSideUndoEnabled(boolean enabled)
	{
		_core.SetClientSideUndoEnabled(enabled);
	}

	/**
	 * @return If <b>true</b>, then the client-side undo information will be
	 *         saved.
	 * 
	 *         <p/>Gets whether or not the client-side undo information will be
	 *         saved.
	 */
	public boolean isClientSideUndoEnabled()
	{
		return _core.IsClientSideUndoEnabled();
	}
	
	/**
	 * @return If <b>true</b>, then correction mode is enabled, otherwise false
	 * 
	 */
	public boolean isCorrectionModeEnabled() {
		return _core.IsCorrectionModeEnabled();
	}

	/**
	 * Sets whether or not correction mode is enabled.
	 */
	public void setCorrectionModeEnabled(boolean correctionEnabled)
	{
		_core.SetCorrectionModeEnabled(correctionEnabled);
	}
	
    /**
     * True also sets the integration type; false leaves any type set earlier as it is.
     */
    public void setIsUnity( boolean isUnity ) {
        _core.SetIsUnity( isUnity );
        if (isUnity) _core.SetIntegrationType("Unity");
    }

    /**
     * Displays the specified view in the WCIS window
     * @param dialogModelName
     *         The name of the view to display
     */
    public void showView(String dialogModelName)
    {
        _core.getWcisControl().ShowView(dialogModelName);
    }

	/**
	 * Goes by the UI controller's WCIS state: if it is on, the view is hidden, otherwise the named
	 * view is shown. With the UI disabled this does nothing.
	 */
	public void toggleView(String dialogModelName) {
        if (_uiController != null) {
	        if (_uiController.isWcisOn()) {
	            hideView();
	        } else {
	            showView( dialogModelName );
	        }
        }
    }

    public boolean isWcisViewVisible() {
	    if (_uiController != null) {
	        return _uiController.isWcisOn();
	    } else return false;
	}

	/**
	 * Hides the WCIS window or does nothing if the window is already hidden.
	 */
	public void hideView()
	{
		_core.getWcisControl().HideView( true );
	}

    /**
     * Displays the view for browsing Home/AutoText, adding words, voice commands, or accessing help content.
     * @param type
     *        A value of the ContentType enumeration specifying the content requested. If Default is specified, the Index tab is displayed.
     */
	public void showForm(ContentType type)
	{
		// Null falls back to Default, so the "index" view is shown, as it is for any constant not
		// listed below.
		if (type == null)
			type = ContentType.Default;

		switch (type)
		{
		case AddWord:
			showView("addword");
			break;

		case AutoTexts:
			showView("autotext");
			break;

		case VoiceCommands:
			showView("commands");
			break;

        case EndUserHelp:
            showView( "help" );
            break;

		case Default:
		default:
			showView("index");
			break;
		}
	}
	
    /**
     * These package-private hooks pass component, code, description and details to the matching
     * core reporting call.
     */
    void Error( String component, String error, String description, String details ) {
        _core.Error( component, error, description, details );
    }

    void Warning( String component, String warning, String description, String details ) {
        _core.Warning( component, warning, description, details );
    }

    void Info( String component, String info, String description, String details ) {
        _core.Info( component, info, description, details );
    }

    void Trace( String component, String trace, String description, String details ) {
        _core.Trace( component, trace, description, details );
    }

    /**
     * Sets the Application Context
     * 
     * @param applicationContext
     *        Any context; its application context is stored.
     *
     */
    public void setApplicationContext(Context applicationContext)
    {
        // Only the application context is stored, so a passed Activity is not kept. This soft set
        // does not build the wake lock, bind the service or start Bluetooth.
        setApplicationContext( applicationContext != null ? applicationContext.getApplicationContext() : null, false );
    }

    /**
     * Sets the Application Context
     * @param applicationContext 
     *        Sets a context based on application life cycle
     * @param hardSet
     *        When true, the wake lock, service binding and Bluetooth are set up with this context.
     *        
     */
    public void setApplicationContext(Context applicationContext, boolean hardSet)
    {
        this._applicationContext = applicationContext;
        
        // With a soft set, open still binds and builds Bluetooth later using the stored context.
        if (hardSet) {
            attachApplicationContextEvents();
        }
    }

    public Context getApplicationContext(){
    	return _applicationContext;
    	
    }
    
	private void attachApplicationContextEvents() {

        // This needs a non-null context, otherwise getSystemService throws NullPointerException.
        // Each hard set builds a new wake lock and replaces the field, unless the current one is
        // held by a recording, which keeps it so that the stop releases it.
        if (this._wakelock == null || !this._wakelock.isHeld())
            this._wakelock = ((PowerManager)_applicationContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Dragon Medical SpeechKit");
        
        // attempt connection now that we have a context
        if (_shouldBindToService)doBindService();

        // initialize Bluetooth now that we have a context
        initBluetooth();
	}

    void doBindService() {
        // The flag is set before the context check, so a bind asked for with no context is retried
        // by a later hard set.
        _shouldBindToService = true;

        if (_applicationContext != null) {
            _applicationContext.bindService( new Intent(_applicationContext, com.ixnotec.speechanywhere.SASService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    void doUnbindService() {
        _shouldBindToService = false;
        // Unbinding a connection that is not bound throws IllegalArgumentException, which is only
        // logged; close calls this even when open never bound.
        try{
            if (_applicationContext != null) {
                _applicationContext.unbindService(mConnection);
            }
        }
        catch (IllegalArgumentException iae)
        {
            Logger.t("Android", "Service not registered");
        }
        catch (Exception e) {
            Logger.w("Android","Error unregistering service.");
        }
    }

    /*
     * Holds the wake lock, mutes the system stream unless in priority
     * interruption mode, and notifies the listeners.
     */
    @Override
    public void OnRecordingStarted()
    {
        // With no context only the listeners are told; there is no wake lock or muting. The lock
        // is acquired only when not held, so repeated start callbacks do not stack holds on it.
        if (this._applicationContext != null) {
            if (this._wakelock != null && !this._wakelock.isHeld())
                this._wakelock.acquire();

            AudioManager audioManager = (AudioManager)_applicationContext.getSystemService(Context.AUDIO_SERVICE);
            
            // mute the system stream unless in priority interruption mode
            NotificationManager n = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Flags of 0 mute the system stream without showing volume UI; priority interruption
            // mode leaves the stream as it is.
            if(n.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_PRIORITY)
                audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
        }
        
        // Called directly on the calling thread rather than through the handler: recording
        // listeners first, then session listeners.
        for (int i = 0; i < this._recordingListeners.size(); i++)
        {
        	this._recordingListeners.get(i).onRecordingStarted();
        }

        for (int i = 0; i < this._listeners.size(); i++)
        {
            this._listeners.get(i).onRecordingStarted();
        }
    }

    /**
     * Mirrors OnRecordingStarted. The release check matches the acquire check, so a lock that is
     * not held is never released.
     */
    @Override
    public void OnRecordingStopped(RecordEventType reason)
    {
        if (this._applicationContext != null) {
            if (this._wakelock != null && this._wakelock.isHeld())
                this._wakelock.release();

            AudioManager audioManager = (AudioManager)_applicationContext.getSystemService(Context.AUDIO_SERVICE);
            
            // unmute the system stream unless in priority interruption mode
            NotificationManager n = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Unmuting uses the same test as muting, so a stream muted on start is unmuted on stop
            // under any filter, NONE and ALARMS included.
            if(n.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_PRIORITY)
                audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
        }

        // Only the single-utterance timeout has a name; every other reason gives recording
        // listeners an empty string, and session listeners get no reason at all.
        String reasonName = reason == RecordEventType.StopRecordingSingleUtteranceTimeout ? "SingleUtteranceTimeout" : "";
        
        for (int i = 0; i < this._recordingListeners.size(); i++)
        {
        	this._recordingListeners.get(i).onRecordingStopped(reasonName);
        }

        for (int i = 0; i < this._listeners.size(); i++)
        {
            this._listeners.get(i).onRecordingStopped();
        }
        
    }

    @Override
    public void ShowSpeechBar() {

        // The null check runs when the runnable executes, so a disableUi call that lands before it
        // runs stops the UI call.
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null)
                            _uiController.showSpeechBar();
                    }
                }
        );

    }

    @Override
    public void HideSpeechBar() {
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null)
                            _uiController.hideSpeechBar();
                    }
                }
        );
    }
    
	/**
	 * Read on the calling thread, not posted, and false when there is no UI.
	 */
	public boolean isSpeechBarVisible() {
	    if (_uiController != null)
	        return _uiController.isSpeechBarVisible();
	    else return false;
	}

    @Override
    public void Volume(final int level, final boolean aboveVor, final com.ixnotec.speechanywhere.internal.core.AudioQuality quality)
        {
        // Maps the core's quality enum to AudioQuality for listeners; constants not listed map to
        // OK.
        AudioQuality q;
        switch (quality) {
            case tooSoft:
                q = AudioQuality.tooSoft;
                break;
            case tooLoud:
                q = AudioQuality.tooLoud;
                break;
            case tooNoisy:
                q = AudioQuality.tooNoisy;
                break;
            default:
                q = AudioQuality.OK;
                break;
        }
        final AudioQuality finalQuality = q;

        // send volume handling to media / gui main thread
        _handler.post(new Runnable() {
            public void run() {

                // The UI gets the core's own quality enum, or level 0 with OK when aboveVor is
                // false, so level 40 below the threshold shows as 0. Internal listeners always get
                // the raw level and the mapped quality.
                if (_uiController != null) {
                    if (aboveVor)
                        _uiController.onVolume(level, quality);
                    else _uiController.onVolume( 0, com.ixnotec.speechanywhere.internal.core.AudioQuality.OK );
                }
                
                for (int i = 0; i < _listeners.size(); i++)
                {
                	SessionEventListener l = _listeners.get(i);
                	if (l instanceof SessionInternalEventListener) ((SessionInternalEventListener)l).onVolume(level, finalQuality);
                }
            }

        });
        }

    @Override
    public void SetProcessing() {
        // The processing and recording flags are UI state only; with no UI controller these
        // callbacks do nothing.
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null)
                            _uiController.setProcessing(true);
                    }
                }
        );
    }

    @Override
    public void ClearProcessing() {
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null)
                            _uiController.setProcessing(false);
                    }
                }
        );
    }
    
    @Override
    public void SetRecordingOn() {
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null)
                            _uiController.setRecording(true);
                    }
                }
        );
    }

    @Override
    public void SetRecordingOff() {
        _handler.post( new Runnable(){
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.setRecording(false);
                    }
                }
        );
    }

    /**
     * The arguments come in as message then title, but the UI gets title first, then message, then
     * the HTML text.
     */
    @Override
    public void ShowErrorMessage(final String message, final String title, final String ifAvailableHtml ) {
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.showError(title, message, ifAvailableHtml);
                    }
                }
        );
    }

    @Override
    public void ShowWarningMessage(final String message, final String title, final String ifAvailableHtml ){
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.showWarning(title, message, ifAvailableHtml);
                    }
                }
        );
    }

    @Override
    public void OnSpeechBarMenuEvent(final AndroidSpeechBarMenuItem[] androidSpeechBarMenuItemList) {
        // send content initiation to ui
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.OnSpeechBarMenuEvent(androidSpeechBarMenuItemList);
                    }
                }
        );
    }

    /**
     * Not a core callback. On the main thread the request goes to the UI, if any, and then to each
     * internal listener.
     */
    public void requestAndroidPermission(final String permission) {
      _handler.post(
          new Runnable() {
            @Override
            public void run() {
              if (_uiController != null) {
                _uiController.requestAndroidPermission(permission);
              }
              for (int i = 0; i < _listeners.size(); i++) {
                SessionEventListener l = _listeners.get(i);
                if (l instanceof SessionInternalEventListener)
                  ((SessionInternalEventListener)l).requestAndroidPermission(permission);
              }
            }
          }
          );
    }

    /**
     * The UI gets the name, type and data; the external WCIS controller gets only the name and
     * type.
     */
    @Override
    public void OnShowView(final String name, final String type, final String data) {

        // send content initiation to ui
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.showView(name, type, data);

                        for (int i = 0; i < _listeners.size(); i++)
                        {
                            SessionEventListener l = _listeners.get(i);
                            if (l instanceof SessionInternalEventListener) _externalWcisController.onLoadWcisUrl(name, type);
                        }
                    }
                }
        );

    }

    
    @Override
    public void OnHideView() {
        
        // send content initiation to ui
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.hideWcis();
                    	
                        for (int i = 0; i < _listeners.size(); i++)
                        {
                            SessionEventListener l = _listeners.get(i);
                            if (l instanceof SessionInternalEventListener) _externalWcisController.onHideWcis();
                        }
                    }
                }
        );
        // OnClear posts its own runnable after the hide runnable, and the main-thread queue runs
        // them in order, so the clear runs after the hide.
        OnClear();
    }

    @Override
    public void OnDisplay(final String origin) {

        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.showWcis();

                        for (int i = 0; i < _listeners.size(); i++)
                        {
                        	SessionEventListener l = _listeners.get(i);
                        	// Each internal listener is handed to the external controller, and
                        	// onAfterDisplayWcis runs once after the loop.
                        	if (l instanceof SessionInternalEventListener) _externalWcisController.onDisplayWcis((SessionInternalEventListener)l, origin);
                        }
                        
                    	_externalWcisController.onAfterDisplayWcis();
                    }
                }
        );
    }
    


    @Override
    public void OnClear(){

        // send to controller so that GUI can act on, if it wants to
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.clearWcis();
                        
                        for (int i = 0; i < _listeners.size(); i++)
                        {
                            SessionEventListener l = _listeners.get(i);
                            if (l instanceof SessionInternalEventListener) _externalWcisController.onClearWcis();
                        }
                    }
                }
        );
    }

    @Override
    public void OnSetCookie(String domain, final CookieStore cookieStore ) {
        // send to controller so that GUI can act on, if it wants to

        final List<Cookie> cookies = cookieStore.getCookies();
        // The cookies are read from the store on the calling thread before posting, and the
        // runnable uses that list.
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) _uiController.setCookies(cookies);
                        
                        for (int i = 0; i < _listeners.size(); i++)
                        {
                            SessionEventListener l = _listeners.get(i);
                            if (l instanceof SessionInternalEventListener) _externalWcisController.onSetWcisCookies(cookies);
                        }
                    }
                });
    }

    /**
     * The action ID and JSON text go unchanged to the UI and, when an internal listener is
     * registered, to the external WCIS controller.
     */
    @Override
    public void OnBridgeEvent( final int actionId, final String jsonData) {

        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) {
                            _uiController.onBridgeEvent( actionId, jsonData );
                        }
                        
                        for (int i = 0; i < _listeners.size(); i++)
                        {
                            SessionEventListener l = _listeners.get(i);
                            if (l instanceof SessionInternalEventListener) _externalWcisController.onBridgeEvent(actionId, jsonData);
                        }
                    }
                });

    }

	/**
	 * Keyed by field ID. The first registration for an ID builds a native or custom implementation
	 * based on the controller's type and stores it. Later registrations reuse the stored one and
	 * attach the new controller. For example, registering field 7 twice creates
	 * AndroidNativeVuiController7 once and then attaches. A controller of neither type returns
	 * null and nothing is stored.
	 */
	public VuiControllerImplementation registerVuiController(
			int fieldID, VuiController vuiController) {
        VuiControllerImplementation implementation = null;
		Logger.i("Android", "registerVuiController id=" + fieldID
				+ ", vuiController=" + vuiController.hashCode() + "type: "
				+ vuiController.getClass().getSimpleName());

        if (!_vuiControllers.containsKey(fieldID))
        {
			// Two types share the simple name VuiController, so the fully qualified checks pick
			// the implementation, and the native type is tested first.
			if (vuiController instanceof com.ixnotec.speechanywhere.VuiController) {
				Logger.i("Android", "Creating NativeVuiControllerImplementation");
	            implementation = new NativeVuiControllerImplementation("AndroidNativeVuiController" + fieldID, vuiController, _core);
			} else if (vuiController instanceof com.ixnotec.speechanywhere.custom.VuiController) {
				Logger.i("Android", "Creating CustomVuiControllerImplementation");
				implementation = new CustomVuiControllerImplementation("AndroidCustomVuiController" + fieldID, (com.ixnotec.speechanywhere.custom.VuiController) vuiController, _core);
			}
            if (implementation != null) {
				Logger.i("Android", "Created VuiController implementation " + implementation.hashCode());
                _vuiControllers.put(fieldID, implementation);
            }
			else {
				Logger.e("Android", "Error creating VuiController.");
				return null;
			}
        }
        else
        {
        	implementation =  _vuiControllers.get(fieldID);
			Logger.i("Android", "Mapped to VuiController implementation " + implementation.hashCode());
        	implementation.attach(vuiController);
        }
        return implementation;
	}
    
	public void setCustomCss(String customCss) {
		_core.SetCustomCss(customCss);		
	}
    /**
     * On the main thread the UI and internal listeners get the new state first; only after that
     * does a connecting change restart Bluetooth.
     */
    public void onBluetoothStateChanged(final BluetoothHandler.BluetoothState state, final boolean connecting) {
        // send content initiation to ui
        _handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (_uiController != null) {
                            _uiController.setBluetoothState( state );
                        }

                        for (int i = 0; i < _listeners.size(); i++)
                        {
                            SessionEventListener l = _listeners.get(i);
                            if (l instanceof SessionInternalEventListener) ((SessionInternalEventListener)l).onBluetoothStateChanged(state);
                        }
                        
                        if (connecting) startBluetooth();
                    }
                }
        );
    }

    /**
     * Connecting and disconnecting views does nothing when the UI is disabled.
     */
    public void connectUiView( UiView eventAdapter ) {
        if (_uiController != null) _uiController.connectView( eventAdapter );
    }

    public void disconnectUiView(UiView disconnectingView) {
        if (_uiController != null) _uiController.disconnectView( disconnectingView );
    }

    
    /**
     * Helper functions for regular field navigation, to form data entry
     */

	@Override
	public void selectNextEmbeddedField() {
		// The field navigation helpers call the core directly on the calling thread, without
		// posting to the handler.
		_core.selectNextEmbeddedField();
	}

	@Override
	public void selectPreviousEmbeddedField() {
		_core.selectPreviousEmbeddedField();
	}

	@Override
	public void selectFirstEmbeddedField() {
		_core.selectFirstEmbeddedField();
	}

	@Override
	public void selectLastEmbeddedField() {
		_core.selectLastEmbeddedField();
	}

	@Override
	public void acceptDefaults() {
		_core.acceptDefaults();
	}

	@Override
	public void fieldComplete() {
		_core.fieldComplete();
	}

}
