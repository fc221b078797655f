/*
 * Drives MainActivity under Robolectric. setUp registers the two raw sounds with the shadow media
 * player and runs the activity to resumed. Each test then acts through the saw view, the back key
 * or the lifecycle, and reads the outcome from shadows, private fields and the banner stub's log.
 * drag gives the saw one 45-degree clockwise step and lets it go, and waitForStop advances the
 * clock a frame at a time until the spin has ended.
 */
package com.zenroTro.CircularSaw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The device's decoder is the host's part: the raw sounds are registered by their source.
        for (int sound : new int[]{R.raw.start, R.raw.stop}) {
            // MediaInfo(4000, 0) makes each sound 4 s long and prepared with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://com.zenroTro.CircularSaw/" + sound), new MediaInfo(4000, 0));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** A private field of the object, as the app holds it. */
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses; the
        // unchecked cast fails at the caller's assignment if the type is wrong.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private void drag() {
        float cx = activity.rotatView.getWidth() / 2f;
        float cy = activity.rotatView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch goes from angle 0 (right of centre) to 45 degrees (down and right), so the
        // view turns by +45.
        activity.rotatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + 100, cy, 0));
        activity.rotatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx + 70, cy + 70, 0));
        activity.rotatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx + 70, cy + 70, 0));
        // idle runs only what is due now, not the spin-down posted 16 ms ahead, so the saw is
        // still running when drag returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForStop(ShadowVibrator vibrator) {
        // After drag's 45-degree release, the spin-down ends on the 125th frame (45 × 0.97^125 ≈
        // 0.999 < 1), 2000 ms later; the 1000-frame cap ends the wait if the vibrator is never
        // cancelled.
        for (int frame = 0; frame < 1000 && !vibrator.isCancelled(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private AlertDialog pressBack() {
        activity.onBackPressed();
        // getLatestAlertDialog gives the newest dialog shown so far, so it belongs to this press
        // only if the press showed one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithSawBannerAndVolume() throws Exception {
        Drawable saw = field(activity.rotatView, "rotatDrawable");
        assertEquals(R.drawable.saw, shadowOf(saw).getCreatedFromResId());
        assertTrue(WelcomeActivityTest.logs("AdView").contains(
                "loadAd AdRequest{AdMobAdapter=Bundle[{max_ad_content_rating=G}]}"));
        AudioManager audio = activity.getSystemService(AudioManager.class);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void previewOpensTurnedCameraAndReleasesIt() throws Exception {
        SurfaceHolder holder = activity.surfaceView.getHolder();
        // The shadow's fake holder does not call its callbacks itself, so the test calls them as
        // the system would when the surface is created.
        for (SurfaceHolder.Callback callback : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = field(activity, "mCamera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertEquals(90, shadowCamera.getDisplayOrientation());
        assertTrue(shadowCamera.isPreviewing());
        assertSame(holder, shadowCamera.getPreviewDisplay());

        activity.surfaceDestroyed(holder);
        assertTrue(shadowCamera.isReleased());
        assertNull(field(activity, "mCamera"));
        // A second destroy, with mCamera already null, must return without throwing.
        activity.surfaceDestroyed(holder);
    }

    @Test
    public void spinVibratesUntilItStops() {
        ShadowVibrator vibrator = shadowOf(activity.vibrator);
        drag();
        assertTrue(vibrator.isVibrating());
        // In this pattern the vibrator waits 0, buzzes 10 ms and rests 10 ms, and repeat index 0
        // loops it from the start until it is cancelled.
        assertArrayEquals(new long[]{0, 10, 10}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        waitForStop(vibrator);
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void runSoundLoopsThenStopSoundPlaysOnce() throws Exception {
        drag();
        MediaPlayer run = field(activity, "mMp3Run");
        assertEquals(R.raw.start, shadowOf(run).getSourceResId());
        assertTrue(run.isPlaying() && run.isLooping());
        // No clock time passes after the drag, so this is the position playback started from.
        assertEquals(1800, run.getCurrentPosition());

        waitForStop(shadowOf(activity.vibrator));
        MediaPlayer stop = field(activity, "mMp3Stop");
        assertEquals(R.raw.stop, shadowOf(stop).getSourceResId());
        assertTrue(stop.isPlaying() && !stop.isLooping());
        assertEquals(1550, stop.getCurrentPosition());
        // State END means the looping player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(run).getState());
    }

    @Test
    public void backAsksRatingAndSecondNoLeaves() {
        click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activity.getRate());
        assertFalse(activity.isFinishing());

        click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, activity.getRate());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backThenRateOpensStorePageAndNextBackLeaves() {
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, activity.getRate());
        // This is the same link AndroidApp.goToApp builds, the market: choice tried before the web
        // fallback.
        assertEquals("market://details?id=com.zenroTro.CircularSaw",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // A back press after rating finishes the activity without a click.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseCancelsVibrationAndLifecycleReachesBanner() {
        drag();
        controller.pause();
        assertTrue(shadowOf(activity.vibrator).isCancelled());
        controller.resume().pause().stop().destroy();
        // containsAll checks neither the order nor the count of the banner's calls.
        assertTrue(WelcomeActivityTest.logs("AdView").containsAll(
                Arrays.asList("pause", "resume", "destroy")));
    }
}
