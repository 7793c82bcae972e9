/*
 * Streams one dictation's audio from the server and plays it with pause, resume and close
 * controls. onCreate reads a docId extra and, only when online, runs an AsyncTask: its background
 * step gives the player an authenticated URL and prepares it, and its UI steps show a blocking
 * progress dialog, then start playback and a thread that moves the progress bar. The audioPlaying
 * flag is set only after a successful prepare. It decides whether playback starts or an error
 * dialog closes the screen. The player is released by the close button or by onDestroy, whichever
 * comes first, and is then set to null.
 */
package com.galtetia.omnidictation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.galtetia.omnidictation.utils.WebInterface;

import java.io.IOException;
import java.util.HashMap;

public class AudioPlayer extends BaseActivity implements MediaPlayer.OnPreparedListener, Runnable {
    @BindView(R.id.txtAudioScript)
    TextView txtAudioScript;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.audioProgressbar)
    ProgressBar audioProgressbar;
    @BindView(R.id.imgBackward)
    ImageView imgBackward;
    @BindView(R.id.imgPause)
    ImageView imgPause;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.imgForward)
    ImageView imgForward;

    private ProgressDialog progressDialog;
    /**
     * Replaced by the docId extra. If the extras hold no such key, getString returns null and the
     * request path ends in the text null.
     */
    String docId = "";
    private Bundle bundle;

    /**
     * Set to null by clearMediaPlayer; the null checks in run and onDestroy rely on that.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    int durationAudioFile = 0;
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute, which AsyncTask runs after the background step finishes.
     */
    boolean audioPlaying;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_player);
        Utils.setStatusBarAppearance(this, false, Color.WHITE);

        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        mActivity = this;
        // Fills the @BindView fields, so it must follow setContentView and come before any
        // listener below uses those views.
        ButterKnife.bind(mActivity);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            docId = bundle.getString("docId");
            // When offline, only a toast is shown and no data source is set, so the screen stays
            // open with an idle player.
            if (WebInterface.isOnline(mActivity)) {

                new AsyncTask<Void, Void, Void>() {
                    ProgressDialog pd;

                    @Override
                    protected void onPreExecute() {
                        // audioPlaying is still false on the first run, so a fresh player replaces
                        // the field's initial one, which is released, before its data source is set.
                        if (!audioPlaying) {
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setOnPreparedListener(AudioPlayer.this);
                        }

                        pd = new ProgressDialog(mActivity);
                        pd.setTitle("Dictation is streaming...");
                        pd.setMessage("Please wait ...");
                        pd.setCancelable(false); // disable dismiss by tapping outside of the dialog

                        pd.setIndeterminate(true);
                        pd.show();
                    }

                    protected Void doInBackground(Void... arg0) {
                        try {
                            try {
                                HashMap<String, String> headers = new HashMap<>();
                                // The token stored in preferences goes out as the X-Auth-Token
                                // header, with an empty string as the default when reading it.
                                headers.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                                // The URL is the host, then the audio endpoint, then docId, joined
                                // with no separator added here.
                                Uri audioURI = Uri.parse(ConstantData.HOST + ConstantData.API_GET_AUDIO_DATA + docId);
                                mediaPlayer.setDataSource(mActivity, audioURI, headers);
                                // prepare blocks until the stream is ready, which is why it runs
                                // off the main thread.
                                mediaPlayer.prepare();
                                audioPlaying = true;
                            } catch (IOException e) {
                                // An IOException is logged with the request URL and any other
                                // exception is only printed; audioPlaying then stays false.
                                Log.error("AudioFileError", "Could not open file " + ConstantData.HOST + ConstantData.API_GET_AUDIO_DATA + docId + " for playback.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // onPreExecute always assigns pd, so this block runs whenever the task
                        // finishes. A player that could not be prepared is not started; the user
                        // is told, and OK closes the screen.
                        if (pd != null) {
                            pd.dismiss();
                            if (!audioPlaying) {
                                showDialogView(getString(R.string.unknown_error));
                                return;
                            }
                            // Reached only after a successful prepare; showing the pause icon lets
                            // the user stop playback right away, and the duration is read once the
                            // player is started.
                            mediaPlayer.start();
                            imgPause.setVisibility(View.VISIBLE);
                            durationAudioFile = mediaPlayer.getDuration();
                            (new Thread(AudioPlayer.this)).start();
                        }
                    }
                }.execute();
            }else {
                Utils.showToast(mActivity , getString(R.string.check_internet_connection) , Toast.LENGTH_LONG);
            }
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping here silences the audio at once instead of waiting for onDestroy, which
                // then finds mediaPlayer null and skips it.
                clearMediaPlayer();
                finish();
            }
        });


        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing makes isPlaying false, which ends the progress thread's loop at its next
                // check.
                mediaPlayer.pause();
                imgPlay.setVisibility(View.VISIBLE);
                imgPause.setVisibility(View.GONE);
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from the paused position; swapping the icons keeps exactly one of play
                // or pause visible.
                mediaPlayer.start();
                imgPause.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onPrepared(MediaPlayer media) {

    }

    /**
     * Runs on its own thread. It reads the position and duration once and sets the bar's maximum
     * to the duration in milliseconds. Then, once a second, it copies the current position to the
     * bar. It stops when the player is null or not playing, when the position reaches the
     * duration, or when sleep or a player call throws. Example: a 90000 ms file gives a maximum of
     * 90000, and after about 30 seconds the bar shows near 30000.
     */
    @Override
    public void run() {

        int currentPosition = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();
        audioProgressbar.setMax(total);

        while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total) {
            try {
                Thread.sleep(1000);
                currentPosition = mediaPlayer.getCurrentPosition();
                audioProgressbar.setProgress(currentPosition);
            } catch (Exception e) {
                return;
            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A player still held is released here in every state, as the close button does, so
        // leaving by back also stops the audio.
        if (mediaPlayer != null) {
            clearMediaPlayer();
        }
    }

    /**
     * Builds an alert titled with the app name whose only button also finishes the activity;
     * onPostExecute calls it on the main thread.
     */
    protected void showDialogView(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(this.getResources().getString(R.string.app_name));
        builder.setMessage(msg);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        finish();

                    }
                });
        builder.show();
    }


    /**
     * Needs a non-null player, since a second call would fail on stop; this is why onDestroy
     * checks for null first.
     */
    private void clearMediaPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
