/*
 * Feeds RotatView touches at chosen angles around its centre and records every speed and running
 * report its listener hears. The spin-down is played out by advancing the main looper's clock.
 * Speeds are rounded to three decimals, since angles from float coordinates come back slightly off
 * whole degrees.
 */
package com.zenroTro.CircularSaw.view;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RotatViewTest {

    private final List<Double> speeds = new ArrayList<>();
    private final List<Boolean> ons = new ArrayList<>();
    private final RotatView view = new RotatView(RuntimeEnvironment.getApplication());

    {
        // Once the view is attached to a window, its postDelayed reaches the main looper, so
        // idleFor runs the spin-down; a detached view would hold the runnable until attached.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        view.setOnRotateListener(new RotatView.OnRotateListener() {
            @Override
            public void onSpeedChanged(double speed) {
                speeds.add(speed);
            }

            @Override
            public void onRunningChanged(boolean on) {
                ons.add(on);
            }
        });
    }

    /** Touches at each angle around the view's centre, in degrees, clockwise on screen. */
    private void touch(int action, double degrees) {
        double radians = Math.toRadians(degrees);
        // This and onTouchEvent both measure from getWidth()/2 and getHeight()/2, so the angles
        // hold whatever size layout gives the view.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action,
                view.getWidth() / 2f + (float) (100 * Math.cos(radians)),
                view.getHeight() / 2f + (float) (100 * Math.sin(radians)), 0));
    }

    @Test
    public void speedIsSignedChangeTakenShortWayRound() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_MOVE, 20);
        touch(MotionEvent.ACTION_MOVE, 170);
        touch(MotionEvent.ACTION_MOVE, -170);
        // 10 to 40 is +30, 40 to 20 is -20, 20 to 170 is +150, and 170 to -170 is +20 the short
        // way; the press adds no speed.
        assertEquals(Arrays.asList(30.0, -20.0, 150.0, 20.0), roundedSpeeds());
    }

    @Test
    public void runningChangeIsHeardOnceEachWay() {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, -30);
        touch(MotionEvent.ACTION_MOVE, -60);
        touch(MotionEvent.ACTION_UP, -60);
        // Ten seconds covers the spin-down, which from 30 degrees a frame ends after 112 frames,
        // about 1.8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(Arrays.asList(true, false), ons);
        // Entries 0 and 1 are the two -30 moves, so entry 2 is the first coasting frame, -30 ×
        // 0.97 = -29.1.
        List<Double> rounded = roundedSpeeds();
        // Let go, it keeps turning the same way, slower each frame, and hears 0 once, at the end.
        assertTrue(rounded.get(2) < 0 && rounded.get(2) > -30);
        assertEquals(rounded.size() - 1, rounded.indexOf(0.0));
    }

    private List<Double> roundedSpeeds() {
        List<Double> rounded = new ArrayList<>();
        for (double speed : speeds) {
            rounded.add((double) Math.round(speed * 1000) / 1000);
        }
        return rounded;
    }
}
