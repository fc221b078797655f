/*
 * Shows a spinning saw image over a live camera preview, with sound, vibration and an ad banner.
 * onCreate binds the views, loads the banner and calls init, which makes this activity the
 * listener of the RotatView and of the preview surface. The surface callbacks open, start and
 * release the camera. RotatView callbacks drive the vibration from the speed and switch between
 * the looping run sound and the one-shot stop sound. Back presses go through a rating dialog,
 * whose answer is kept in shared preferences, until the stored value is 1.
 */
package com.zenroTro.CircularSaw;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenroTro.CircularSaw.utils.AndroidApp;
import com.zenroTro.CircularSaw.view.RotatView;

public class MainActivity extends AppCompatActivity implements
        RotatView.OnRotateListener, SurfaceHolder.Callback {

    @BindView(R.id.myRotatView)
    RotatView rotatView;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.ad_view)
    AdView mAdView;

    private SurfaceHolder surfaceHolder;
    /**
     * Null until surfaceCreated opens the camera, and set back to null after release in
     * surfaceDestroyed; it stays null if opening fails.
     */
    private Camera mCamera;
    private Camera.Parameters params;

    /**
     * Each playRunSound or playStopSound call replaces these players with new ones, so the initial
     * empty players only give the first reset and release calls an object to act on.
     */
    private MediaPlayer mMp3Run = new MediaPlayer();
    private MediaPlayer mMp3Stop = new MediaPlayer();

    /**
     * used to vibrator of the device
     */
    public Vibrator vibrator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The network extras limit the banner to ads with a maximum content rating of G.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
        init();
    }

    private void init() {
        rotatView.setRotatDrawableResource(R.drawable.saw);
        rotatView.setOnRotateListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            // The index 15 is an absolute volume step, not a percentage, and the number of
            // steps differs by device.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, AudioManager.FLAG_PLAY_SOUND);//set âm lượng
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If opening the camera throws, the method returns, mCamera stays null and no preview
            // starts.
            mCamera = Camera.open();
            // Rotates the preview image 90 degrees.
            mCamera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }

        // Reads the current parameters and writes them back unchanged.
        params = mCamera.getParameters();
        mCamera.setParameters(params);

        try {
            // Preview failures are only logged, which leaves the camera open without a preview.
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Any exception, including one from a null mCamera when opening failed, is ignored.
        try {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {

        }
    }

    public void playRunSound() {
        try {
            // reset is wrapped because the old player may already have been released by stopSound,
            // and then it throws.
            mMp3Run.reset();
        } catch (Exception e) {
        }
        // create returns a prepared player, so seekTo and start can follow at once; playback
        // begins 1800 ms into the clip and, with looping on, repeats until the player is released.
        mMp3Run = MediaPlayer.create(this, R.raw.start);
        mMp3Run.setVolume(100, 100);
        mMp3Run.setLooping(true);
        mMp3Run.seekTo(1800);
        mMp3Run.start();
        mMp3Run.setOnCompletionListener(MediaPlayer::release);
    }

    public void playStopSound() {
        try {
            mMp3Stop.reset();
        } catch (Exception e) {
        }
        // Plays once, starting 1550 ms into the clip; the completion listener releases the player
        // when it ends.
        mMp3Stop = MediaPlayer.create(this, R.raw.stop);
        mMp3Stop.setVolume(100, 100);
        mMp3Stop.setLooping(false);
        mMp3Stop.seekTo(1550);
        mMp3Stop.start();
        mMp3Stop.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Frees both players before a new sound starts, so the run and stop sounds do not overlap;
     * errors are ignored.
     */
    public void stopSound() {
        try {
            mMp3Stop.release();
            mMp3Run.release();
        } catch (Exception e) {
        }
    }

    /**
     * receives the rotation speed from the RotatView and vibrates while it spins
     */
    @Override
    public void onSpeedChanged(double speed) {
        // The pattern is wait 0 ms, vibrate 10 ms, pause 10 ms, repeated from index 0 until
        // cancel. Each update restarts it and stops it at once if the whole part of the absolute
        // speed is 0: speed -0.7 gives 0 and cancels, while 1.3 gives 1 and keeps vibrating.
        long[] pattern = {0, 10, 10};
        vibrator.vibrate(pattern, 0);
        if ((int) Math.abs(speed) == 0) {
            vibrator.cancel();
        }
    }

    @Override
    public void onRunningChanged(boolean on) {
        if (on) {
            stopSound();
            playRunSound();
        } else {
            stopSound();
            playStopSound();
        }
    }

    @Override
    public void onBackPressed() {
        // A stored 1 lets back behave normally; 0 (never answered) or 2 (refused once) shows the
        // dialog instead.
        if (getRate() != 1) {
            dialogRate();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * message, if click back in MainActivity, you'll see this message
     */

    public void dialogRate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You'll vote it 5 star , right ? ^^");
        // Not cancelable, so the dialog can only be closed through one of its buttons.
        builder.setCancelable(false);

        /**
         * if click YES means rate and app will go to page rate
         */
        builder.setPositiveButton(
                "Yeahhhh, why not ",
                (dialog, id) -> {
                    Toast.makeText(MainActivity.this, "Thank you soooo muchhhh ^^ ! ", Toast.LENGTH_LONG).show();
                    AndroidApp.goToApp(this);
                    savingRate(1);// mean -> rated
                    dialog.cancel();
                });
        builder.setNegativeButton(
                "No :(",
                (dialog, id) -> {
                    // A first refusal stores 2 and keeps the user here; a refusal while 2 is
                    // stored saves 1 and finishes. Example: 0, No gives 2; back again, No gives 1
                    // and the activity closes.
                    if (getRate()!=2){
                        savingRate(2);
                        Toast.makeText(MainActivity.this, "Please rate it 5 star , plzzzz :((((((((( ", Toast.LENGTH_LONG).show();
                        dialog.cancel();
                    } else {
                        savingRate(1);
                        Toast.makeText(MainActivity.this, "Thank you !", Toast.LENGTH_LONG).show();
                        dialog.cancel();
                        finish();
                    }
                });

        builder.create().show();
    }

    public void savingRate(int rated) {
        SharedPreferences.Editor edtPreferences =
                getSharedPreferences("progress", MODE_PRIVATE).edit();
        edtPreferences.putInt("key", rated);
        // commit writes the value to disk before returning.
        edtPreferences.commit();
    }

    public int getRate() {
        // Returns 0 when nothing has been saved yet.
        return getSharedPreferences("progress", MODE_PRIVATE).getInt("key", 0);
    }


    /**
     * lifecycle handling for the ad view, vibrator and sounds
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Stops the repeating vibration so it does not go on while the activity is paused.
        vibrator.cancel();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mMp3Stop != null) {
            mMp3Stop.release();
        }
        if (mMp3Run != null) {
            mMp3Run.release();
        }
        super.onDestroy();
    }

}
