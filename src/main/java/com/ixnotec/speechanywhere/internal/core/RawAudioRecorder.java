package com.ixnotec.speechanywhere.internal.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Class to record raw audio on a separate thread.
 */
public class RawAudioRecorder {
    private final static int START_RECORDER_MSG_ID = 1;
    private final static int STOP_RECORDER_MSG_ID = 2;
    /**
     * One frame is 320 16-bit samples, so each read takes ten frames: 3200 samples, which is 200
     * ms at 16000 Hz.
     */
    private final static int ONE_SPEEX_FRAME_IN_SHORTS = 320;
    private final static int DEFAULT_READ_SIZE = ONE_SPEEX_FRAME_IN_SHORTS * 10;
    /**
     * 6400 is used as the AudioRecord buffer size in bytes, which holds exactly one 3200-sample
     * read of 16-bit audio.
     */
    private final static int DEFAULT_BUFFER_SIZE = ONE_SPEEX_FRAME_IN_SHORTS * 10 * 2;

    /**
     * Unbounded queue, so add never blocks the caller; only the recorder thread takes from it.
     */
    private LinkedBlockingQueue<Integer> _messageQueue;
    private Thread _recorderThread;
    private AudioRecord _audioRecord;
    private int _sampleRateInHz;
    private AndroidSdkRecorder _androidSdkRecorder;


    /**
     * Constructor.
     */
    public RawAudioRecorder(AndroidSdkRecorder androidSdkRecorder, int sampleRateInHz){
    	_androidSdkRecorder = androidSdkRecorder;
    	_messageQueue = new LinkedBlockingQueue<Integer>();
        _sampleRateInHz = sampleRateInHz;
        // The thread starts right away and blocks on take() until the first start message.
        startRecorderThread();
    }

    /**
     * Start the recording thread.
     */
    private void startRecorderThread(){
        _recorderThread = new Thread(new Runnable(){
            @Override
            public void run() {
                recorderThreadProc();
            }
        });
        _recorderThread.start();
    }

    /**
     * Proc that runs in the recorder thread.
     * After a stop message it goes back to waiting for the next start message.
     */
    private void recorderThreadProc(){
        // Allocated once and reused. The same array goes to OnRawAudioData on every read, so the
        // listener must use or copy it before the next read overwrites it.
        final short audioBuffer[] = new short[DEFAULT_READ_SIZE];

        while (true) {
            boolean fRecording = false;

            try {
                while (true) {

                    if (!fRecording) {
                        // While idle this blocks. Any message other than start, including a stray
                        // stop, is consumed and dropped.
                        int msgId = _messageQueue.take();
                        if (msgId == START_RECORDER_MSG_ID) {
                            // If init fails, the start message is dropped and the thread stays
                            // idle.
                            if (initAudio()) {
                                _audioRecord.startRecording();
                                fRecording = true;
                            }
                        }
                    }else {
                        //Check for messages
                        Integer msgId = _messageQueue.poll();

                        if (msgId != null) {
                            if (msgId == STOP_RECORDER_MSG_ID) {
                                stopAudio();
                                // Leaves the inner loop; the outer loop resets fRecording and
                                // waits for the next start.
                                break;
                            }
                        }

                        //Check for Audio
                        final int bytesRecorded = _audioRecord.read(audioBuffer, 0, audioBuffer.length);

                        // On a read error the recorder is released and the listener notified, and
                        // the buffer is not delivered; the next pass then blocks for a new start.
                        if (bytesRecorded == AudioRecord.ERROR_INVALID_OPERATION
                                || bytesRecorded == AudioRecord.ERROR_BAD_VALUE) {
                            stopAudio();
                            this._androidSdkRecorder.OnAudioError();
                            fRecording = false;
                        } else if (bytesRecorded != 0){
                        	this._androidSdkRecorder.OnRawAudioData(audioBuffer);
                        }

                    }
                }
            }catch (Exception e){
                // Any exception here, including InterruptedException from take(), ends the
                // recorder thread.
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Stop the Audio Recording.
     */
    private void stopAudio(){
        // The null check lets stop run twice without touching a released recorder.
        if (_audioRecord != null){
            _audioRecord.stop();
            _audioRecord.release();
            _audioRecord = null;
        }
    }

    /**
     * Initialize the Audio recording.
     * @return True if it was initialized.
     */
    private boolean initAudio(){
        boolean fSucess = false;

        try {
            final int minBufferSize = AudioRecord.getMinBufferSize(_sampleRateInHz,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Uses 6400 bytes unless the device minimum for this rate is larger.
            final int bufferSize = Math.max(DEFAULT_BUFFER_SIZE, minBufferSize);
            if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR){
                return false;
            }

            _audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, _sampleRateInHz,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            //Check the AudioRecord State
            if (_audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                fSucess = true;
            else {
                // An instance that failed to initialize is released at once, so no native audio
                // resources stay held.
                _audioRecord.release();
                _audioRecord = null;
            }
        }catch (IllegalArgumentException e) {
        	//Ignore
		}

        return fSucess;
    }

    /**
     * Queues a command to start the recording.
     * @return False if the command could not be queued.
     */
    public boolean startRecording(){

        // A thread that ended on an exception reads no more messages, so a new one is started.
        if (_recorderThread == null || !_recorderThread.isAlive()){
            startRecorderThread();
        }

        boolean fSucess = true;
        try {
            // Success means only that the message was queued. Recording can still fail later in
            // initAudio.
            _messageQueue.add(START_RECORDER_MSG_ID);
        }catch (Exception e){
            e.printStackTrace();
            fSucess = false;
        }

        return fSucess;
    }

    /**
     * Queues a command to stop the recording.
     */
    public void stopRecording(){
        try {
            _messageQueue.add(STOP_RECORDER_MSG_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
