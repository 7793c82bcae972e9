package com.ixnotec.speechanywhere.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;

public class BluetoothHandler {
	public enum BluetoothState { NOT_AVAILABLE, OFF, ON }
	
	// This interface provides the mechanism for updates to the Bluetooth state as a notify function
	public interface BluetoothStateListener {
		/**
		 * Notify of a change to the Bluetooth state.
		 *
		 * @param newState The new Bluetooth state
		 * @param isConnecting True if Bluetooth was previously not available
		 */
		public void onBluetoothStateChanged( BluetoothState newState, boolean isConnecting );
	}
	
	/**
	 * Starts as NOT_AVAILABLE, so the first refresh that finds a connection reports isConnecting
	 * as true.
	 */
	private BluetoothState bluetoothState = BluetoothState.NOT_AVAILABLE;
	private Context _context;
	private BluetoothStateListener listener;
	
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.t("GUI", "Bluetooth callback: Intent="+intent.toString()+", action="+intent.getAction());
			
			// Refresh the state a little later, once the change has taken effect.
			new Handler().postDelayed( new Runnable() {
				@Override
				public void run() {
					Logger.t("GUI", "OnReceive late Bluetooth refresh");
					refreshBluetoothState();
				}
			}, 1000);
		}
	};
	
	public BluetoothHandler (Context context) {
		this._context = context;
		
		// The same receiver is registered once for each action. The single unregisterReceiver call
		// in unregister() removes all three registrations.
		_context.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
		_context.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		_context.registerReceiver(mReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
	}
	
	private boolean isBluetoothConnected ()
	{
		// Ensure we have the needed permissions to check Bluetooth. Without them, just disable Bluetooth.
		if ( _context.checkCallingOrSelfPermission( "android.permission.BROADCAST_STICKY" ) != PackageManager.PERMISSION_GRANTED ) {
			Logger.t("GUI", "Bluetooth: deliberately disabling Bluetooth because app doesn't have the android.permission.BROADCAST_STICKY permission.");
			return false;
		}
		if ( _context.checkCallingOrSelfPermission( "android.permission.BLUETOOTH" ) != PackageManager.PERMISSION_GRANTED ) {
			Logger.t("GUI", "Bluetooth: deliberately disabling Bluetooth because app doesn't have the android.permission.BLUETOOTH permission.");
			return false;
		}
		
		boolean isConnected = false;
		try {
			// Connecting and disconnecting also count as connected. On a device without an
			// adapter, getDefaultAdapter() returns null, and the resulting exception is caught
			// here, leaving the result false.
			isConnected = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED;
		} catch (Exception e) {
			Logger.w("GUI", "isBluetoothConnected: " + e.toString());
		}

		Logger.t("GUI", "isBluetoothConnected: "+isConnected);
		return isConnected;
	}
	
	/**
	 * Check the state of whether we are currently using Bluetooth, and make appropriate calls to
	 * notify of the current state.
	 */
	private void refreshBluetoothState () {
		// Read before setBluetoothState overwrites it. isConnecting is true only for a move from
		// NOT_AVAILABLE to ON or OFF.
		boolean btWasUnavailable = bluetoothState == BluetoothState.NOT_AVAILABLE;
		if ( !isBluetoothConnected() ) {	
			// Bluetooth is not connected. Notify the UI if necessary.
			setBluetoothState( BluetoothState.NOT_AVAILABLE, false );
		}
		else {
			AudioManager am = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
			Logger.t("GUI", "am.isBluetoothScoOn()="+am.isBluetoothScoOn());

			if ( am.isBluetoothScoOn() ) {
				// Report connecting only if Bluetooth was previously unavailable.
				setBluetoothState(BluetoothState.ON, btWasUnavailable);
			} else {
				setBluetoothState(BluetoothState.OFF, btWasUnavailable);
			}
		}
	}

	/**
	 * Update the Bluetooth state, and notify the UI.
	 *
	 * @param newState
	 */
	private void setBluetoothState( BluetoothState newState, boolean isConnecting )
	{
		// The listener is told on every refresh, even when the state has not changed.
		bluetoothState = newState;
		if ( listener != null ) {
			listener.onBluetoothStateChanged( newState, isConnecting );
		}
	}
	
	public void setListener( BluetoothStateListener listener )
	{
		this.listener = listener;
		// Refreshes at once so that a new listener gets the current state. A null listener still
		// updates the state.
		refreshBluetoothState();
	}
	
	public void startBluetooth(){
		if ( !isBluetoothConnected() ) {
			return;
		}

		AudioManager audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		Logger.t("GUI", "Starting Bluetooth SCO");
		audioManager.startBluetoothSco();
	}

	public void stopBluetooth(){
		if ( !isBluetoothConnected() ) {
			return;
		}

		AudioManager audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		Logger.t("GUI", "Stopping Bluetooth SCO");
		audioManager.stopBluetoothSco();
	}
	
	public void pingBluetooth() {
		// The delay is so that the state updates to what we expect after we do something.
		new Handler().postDelayed( new Runnable() {
			@Override
			public void run() {
				Logger.t("GUI", "Pinging bluetooth");
				refreshBluetoothState();
			}
		}, 1000);
	}
	
	/**
	 * The owner must call this once it is done. Calling it a second time, or after the receiver is
	 * gone, makes unregisterReceiver throw IllegalArgumentException.
	 */
	public void unregister() {
		_context.unregisterReceiver(mReceiver);
	}
}
