/*
 * Numeric codes for the ways recording can start, stop or toggle. Start events use 0–6, stop
 * events 7–22 and toggles 23–24.
 */
package com.ixnotec.speechanywhere.internal.core;

public enum RecordEventType
{

	StartRecordingViaControlDevice(0),
	StartRecordingViaGui(1),
	StartRecordingViaGesture(2),
	StartRecordingViaApi(3),
	StartRecordingViaHostedView(4),
	StartRecordingAfterTTS(5),
    StartRecordingFormActive(6),
    
	
	StopRecordingViaControlDevice(7),
	StopRecordingViaGui(8),
	StopRecordingViaGesture(9),
	StopRecordingViaApi(10),
	StopRecordingViaHostedView(11),
	
	StopRecordingOnIdle(12),
	StopRecordingSingleUtteranceTimeout(13),
	StopRecordingOnAudioError(14),
	StopRecordingOnWsError(15),
	StopRecordingOnSessionClosed(16),
	StopRecordingOnUiChange(17),
	StopRecordingOnEndOfInput(18),
	StopRecordingOnTTS(19),
	StopRecordingApplicationInactive(20),
    StopRecordingFormInactive(21),
    StopRecordingPlaybackStarted(22),
	
	ToggleViaGui(23),
	ToggleViaGesture(24),
	
	;

	
	private int type;

	/**
	 * Changes the number on the single shared constant, so every later getType call on that
	 * constant returns the new value.
	 */
	public void setType(int type) {
		this.type = type;
	}

	RecordEventType(int type)
	{
		this.type = type;
	}
	
	public int getType()
	{
		return type;
	}
 }
